package com.alnoVo.View.UserModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.MainActivity;
import com.alnoVo.account.UserApi;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.router.ActivityRouter;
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
 * The profile screen (route user_detail): shows the account, the nickname is changed on the server
 * and shown, log out closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDetailActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    @After
    public void loggedOut() {
        UserManager.getInstance().logout();
    }

    @Test
    public void changeNicknameThenLogOut() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserApi.login("test", "123456", new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
            }

            @Override
            public void onFailure(RequestResult result) {
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!UserManager.isLogin() && System.currentTimeMillis() < end) {
            idleAWhile();
        }
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        ActivityRouter.build("user_detail").navigate(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyDetailActivity.class.getName(), intent.getComponent().getClassName());
        MyDetailActivity detail = Robolectric.buildActivity(MyDetailActivity.class, intent).setup().get();
        assertEquals("test", ((TextView) detail.findViewById(R.id.my_detail_user_name)).getText().toString());

        ((View) find(detail.getWindow().getDecorView(), "昵称").getParent()).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(NicknameEditActivity.class.getName(), edit.getComponent().getClassName());
        NicknameEditActivity nickname = Robolectric.buildActivity(NicknameEditActivity.class, edit).setup().get();
        ((EditText) nickname.findViewById(R.id.view_login_set_nickname_edit)).setText("小明");
        find(nickname.getWindow().getDecorView(), "完成").performClick();
        end = System.currentTimeMillis() + 10000;
        while (!nickname.isFinishing() && System.currentTimeMillis() < end) {
            idleAWhile();
        }
        assertTrue(nickname.isFinishing());
        assertEquals("小明", UserManager.getNickName());
        assertEquals("小明", ((TextView) detail.findViewById(R.id.txt_nickname)).getText().toString());

        find(detail.getWindow().getDecorView(), "退出登录").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), "确认退出").performClick();
        idleAWhile();
        assertFalse(UserManager.isLogin());
        assertTrue(detail.isFinishing());
    }

    private static View find(View root, String text) {
        View found = StubServerRule.find(root, text);
        assertNotNull(text, found);
        return found;
    }

    private static void idleAWhile() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
