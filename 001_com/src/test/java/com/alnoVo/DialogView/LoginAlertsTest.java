package com.alnoVo.DialogView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alnoVo.Model.New.NewLoginData;
import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.RegisterModule.SetUserInfoActivity;
import com.alnoVo.View.UserModule.LoginActivity;
import com.veltevio.user.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Login alerts: a lost session logs out and opens the login screen; the other prompts lead on. */
@RunWith(RobolectricTestRunner.class)
public class LoginAlertsTest {

    @Rule public StubServerRule server = new StubServerRule();

    @Before
    public void loggedIn() {
        NewLoginData data = new NewLoginData();
        data.setUin(1001);
        data.setLoginKey("key");
        UserManager.getInstance().saveLoginData(data);
    }

    @After
    public void loggedOut() {
        UserManager.getInstance().logout();
    }

    @Test
    public void sessionLostLogsOutAndOpensLogin() {
        LoginStatusLoseAlertActivity lose = Robolectric.buildActivity(LoginStatusLoseAlertActivity.class).setup().get();
        assertEquals("登录失效，请重新登录", ((TextView) lose.findViewById(R.id.content)).getText().toString());
        assertTrue(UserManager.isLogin());
        lose.findViewById(R.id.button_right).performClick();
        assertFalse(UserManager.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(lose).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lose.isFinishing());
    }

    @Test
    public void lackInfoLeadsToSetUserInfo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLackInfoAlertActivity.class)
                .putExtra("type", 2).putExtra("content", "请先完善资料");
        UserLackInfoAlertActivity lack = Robolectric.buildActivity(UserLackInfoAlertActivity.class, intent).setup().get();
        assertEquals("请先完善资料", ((TextView) lack.findViewById(R.id.content)).getText().toString());
        lack.findViewById(R.id.button_right).performClick();
        Intent next = shadowOf(lack).getNextStartedActivity();
        assertEquals(SetUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
    }
}
