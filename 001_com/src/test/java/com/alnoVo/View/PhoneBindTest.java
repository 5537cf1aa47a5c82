package com.alnoVo.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.alnoVo.StubServerRule.find;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.UserModule.LoginInputNumActivity;
import com.alnoVo.View.UserModule.PhoneBindActivity;
import com.alnoVo.account.UserApi;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.veltevio.user.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Changing the bound phone: old and new number, confirm, SMS code to the new number → bound.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    @After
    public void loggedOut() {
        UserManager.getInstance().logout();
    }

    @Test
    public void changeBoundPhone() throws Exception {
        UserApi.register(null, "pass1234", "13800000003", new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
            }

            @Override
            public void onFailure(RequestResult result) {
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!UserManager.isLogin() && System.currentTimeMillis() < end) {
            idle();
        }

        PhoneBindActivity bound = Robolectric.buildActivity(PhoneBindActivity.class).setup().get();
        assertEquals("138****0003", ((TextView) bound.findViewById(R.id.text_bind_phone)).getText().toString());
        bound.findViewById(R.id.btn_change_phone).performClick();
        PhoneBindHadBindActivity change = Robolectric.buildActivity(PhoneBindHadBindActivity.class, next(bound, PhoneBindHadBindActivity.class)).setup().get();
        ((EditText) change.findViewById(R.id.input_old_phone)).setText("13800000003");
        ((EditText) change.findViewById(R.id.input_phone)).setText("13900000004");
        change.findViewById(R.id.btn_bind).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        LoginInputNumActivity code = Robolectric.buildActivity(LoginInputNumActivity.class, next(change, LoginInputNumActivity.class)).setup().get();
        idle();
        ((EditText) code.findViewById(R.id.input_code)).setText("123456");
        code.findViewById(R.id.btn_next).performClick();
        end = System.currentTimeMillis() + 10000;
        while (!"13900000004".equals(UserManager.getUserInfo().getPhoneNum()) && System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals("13900000004", UserManager.getUserInfo().getPhoneNum());
        assertTrue(code.isFinishing());
    }

    private static Intent next(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
