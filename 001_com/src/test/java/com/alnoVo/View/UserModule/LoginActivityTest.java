package com.alnoVo.View.UserModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.MainActivity;
import com.veltevio.user.model.LoginListener;
import com.veltevio.user.model.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Log in from the main screen: a wrong password shows the server's reason, the right one logs in,
 * tells the listeners and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    @After
    public void loggedOut() {
        UserManager.getInstance().logout();
    }

    @Test
    public void wrongPasswordShowsErrorThenLoginSucceeds() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        main.showLogin();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        final List<Integer> told = new ArrayList<>();
        UserManager.getInstance().addLoginListener(new LoginListener() {
            @Override
            public void onLoginStateChanged(int state) {
                told.add(state);
            }
        });

        final TextView error = (TextView) login.findViewById(R.id.login_error);
        ((EditText) login.findViewById(R.id.login_account)).setText("test");
        ((EditText) login.findViewById(R.id.login_password)).setText("wrong");
        login.findViewById(R.id.login_button).performClick();
        waitFor(new Check() {
            public boolean done() {
                return error.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("账号或密码错误", error.getText().toString());
        assertFalse(UserManager.isLogin());

        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_button).performClick();
        waitFor(new Check() {
            public boolean done() {
                return login.isFinishing();
            }
        });
        assertTrue(UserManager.isLogin());
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(told.contains(1));

        login.findViewById(R.id.login_register).performClick();
        assertEquals("com.alnoVo.View.RegisterModule.AccountRegisterActivity",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    interface Check {
        boolean done();
    }

    private static void waitFor(Check check) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!check.done() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("in time", check.done());
    }
}
