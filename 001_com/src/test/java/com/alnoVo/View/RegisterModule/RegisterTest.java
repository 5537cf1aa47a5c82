package com.alnoVo.View.RegisterModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.UserModule.LoginInputNumActivity;
import com.veltevio.user.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Registering by account name (name → password) and by phone (number → SMS code → password)
 * creates the account and logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    @After
    public void loggedOut() {
        UserManager.getInstance().logout();
    }

    @Test
    public void registerByAccountName() throws Exception {
        Activity start = Robolectric.buildActivity(AccountRegisterActivity.class).setup().get();
        start.findViewById(R.id.btn_register_by_name).performClick();
        SetUserNameActivity name = Robolectric.buildActivity(SetUserNameActivity.class, next(start, SetUserNameActivity.class)).setup().get();
        ((EditText) name.findViewById(R.id.input_username)).setText("player01");
        name.findViewById(R.id.btn_next).performClick();
        SetPasswordActivity password = Robolectric.buildActivity(SetPasswordActivity.class, next(name, SetPasswordActivity.class)).setup().get();
        ((EditText) password.findViewById(R.id.input_pwd)).setText("secret12");
        password.findViewById(R.id.btn_next).performClick();
        assertTrue("loading while the request runs", password.isLoading);
        waitFinished(password);
        assertTrue(UserManager.isLogin());
        assertEquals("player01", UserManager.getUserInfo().getUsername());
    }

    @Test
    public void registerByPhone() throws Exception {
        Activity start = Robolectric.buildActivity(AccountRegisterActivity.class).setup().get();
        start.findViewById(R.id.btn_register_by_phone).performClick();
        RegisterActivity phone = Robolectric.buildActivity(RegisterActivity.class, next(start, RegisterActivity.class)).setup().get();
        ((EditText) phone.findViewById(R.id.input_phone)).setText("13800000001");
        phone.findViewById(R.id.btn_next).performClick();
        LoginInputNumActivity code = Robolectric.buildActivity(LoginInputNumActivity.class, next(phone, LoginInputNumActivity.class)).setup().get();
        ((EditText) code.findViewById(R.id.input_code)).setText("123456");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        code.findViewById(R.id.btn_next).performClick();
        waitFinished(code);
        PhoneRegisterSetPswActivity password = Robolectric.buildActivity(PhoneRegisterSetPswActivity.class, next(code, PhoneRegisterSetPswActivity.class)).setup().get();
        ((EditText) password.findViewById(R.id.view_phone_register_setpsw_edit)).setText("secret12");
        password.findViewById(R.id.view_phone_register_setpsw_next).performClick();
        waitFinished(password);
        assertTrue(UserManager.isLogin());
        assertEquals("13800000001", UserManager.getUserInfo().getPhoneNum());
    }

    private static Intent next(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void waitFinished(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.getClass().getSimpleName() + " finished", activity.isFinishing());
    }
}
