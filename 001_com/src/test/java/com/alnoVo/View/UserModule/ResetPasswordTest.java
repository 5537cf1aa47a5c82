package com.alnoVo.View.UserModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.alnoVo.StubServerRule.find;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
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

/**
 * Changing the password of a phone-bound account: SMS code to the bound number, new password saved,
 * logged out; the new password logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    @After
    public void loggedOut() {
        UserManager.getInstance().logout();
    }

    private final boolean[] loggedIn = new boolean[1];

    @Test
    public void newPasswordSavedAndLoggedOut() throws Exception {
        UserApi.register(null, "oldpass1", "13800000002", callback());
        waitUntil(new boolean[0]);
        assertTrue(UserManager.isLogin());

        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        reset.findViewById(R.id.btn_change_phone).performClick();
        LoginInputNumActivity code = Robolectric.buildActivity(LoginInputNumActivity.class, next(reset, LoginInputNumActivity.class)).setup().get();
        idle(300);
        ((EditText) code.findViewById(R.id.input_code)).setText("123456");
        code.findViewById(R.id.btn_next).performClick();
        waitFinished(code);
        Intent intent = next(code, SetNewPwdActivity.class);
        assertEquals("13800000002", intent.getStringExtra("phonenum"));
        SetNewPwdActivity newPwd = Robolectric.buildActivity(SetNewPwdActivity.class, intent).setup().get();
        ((EditText) newPwd.findViewById(R.id.reset_psw_view_edit1)).setText("newpass1");
        ((EditText) newPwd.findViewById(R.id.reset_psw_view_edit2)).setText("newpass1");
        find(newPwd.getWindow().getDecorView(), "提交").performClick();
        waitFinished(newPwd);
        assertFalse(UserManager.isLogin());
        assertTrue(reset.isFinishing());

        loggedIn[0] = false;
        UserApi.login("13800000002", "newpass1", callback());
        waitUntil(loggedIn);
        assertTrue(UserManager.isLogin());
    }

    private RequestCallback callback() {
        return new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                loggedIn[0] = true;
            }

            @Override
            public void onFailure(RequestResult result) {
            }
        };
    }

    private static void waitUntil(boolean[] flag) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!(flag.length == 0 ? UserManager.isLogin() : flag[0]) && System.currentTimeMillis() < end) {
            idle(20);
        }
    }

    private static Intent next(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void waitFinished(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            idle(20);
        }
        assertTrue(activity.getClass().getSimpleName() + " finished", activity.isFinishing());
    }

    private static void idle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
