package com.alnoVo.module.common.view;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.alnoVo.StubServerRule;
import com.alnoVo.View.MainActivity;
import com.alnoVo.View.xxApplication;
import com.alnoVo.module.my.view.activity.LevelDetailActivity;
import com.alnoVo.module.my.view.activity.MyTaskActivity;
import com.alnoVo.View.UserModule.LoginActivity;
import com.alnoVo.prefs.PrefsUtils;
import com.alnoVo.support.LoginUtil;
import com.veltevio.user.model.UserManager;
import com.zalraRel.XXPBUtility.XXTea;

import java.nio.charset.Charset;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * An alnovo:// link (Base64 of the XXTea-encrypted JSON) with a banner target opens the
 * banner's screen once the main screen is up; one naming a screen opens it with the link's extras;
 * one from another session is synced to it (log-in saved) before the main screen, or when the server
 * refuses that session, asks for a log-in with the link's account name kept; one that is not
 * Base64 falls back to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class XXConnectActivityTest {
    @Rule public StubServerRule server = new StubServerRule();

    private static Intent link(String json) {
        byte[] data = json.getBytes(Charset.forName("UTF-8"));
        byte[] encrypted = XXTea.XXTeaEncrypt(data, data.length, "CONNECT_KEY_PLACEHOLDER".getBytes());
        return new Intent(Intent.ACTION_VIEW, Uri.parse("alnovo://" + Base64.encodeToString(encrypted, Base64.NO_WRAP)));
    }

    @Test
    public void bannerLinkOpensTheBannerTarget() throws Exception {
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        XXConnectActivity activity = Robolectric.buildActivity(XXConnectActivity.class, link("{\"type\":1,\"bannerId\":5}")).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return app.peekNextStartedActivity() != null;
            }
        });
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = app.peekNextStartedActivity();
                return next != null && MyTaskActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        assertEquals("任务中心", app.getNextStartedActivity().getStringExtra("name"));
        main.destroy();
    }

    @Test
    public void pageLinkOpensTheNamedScreen() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
        }
        Robolectric.buildActivity(XXConnectActivity.class, link("{\"type\":2,\"targetActivityClassName\":\""
                + LevelDetailActivity.class.getName() + "\",\"exJson\":{\"level\":3,\"from\":\"link\"}}")).setup();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return app.peekNextStartedActivity() != null;
            }
        });
        Intent next = app.getNextStartedActivity();
        assertEquals(LevelDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("level", 0));
        assertEquals("link", next.getStringExtra("from"));
        main.destroy();
    }

    @Test
    public void linkOfAnotherSessionIsSynced() throws Exception {
        StubServerRule.logIn("test", "123456");
        long uin = LoginUtil.getLoginData().getUin();
        String key = LoginUtil.getLoginData().getLoginKey();
        UserManager.getInstance().logout();
        try {
            final XXConnectActivity activity = Robolectric.buildActivity(XXConnectActivity.class, link("{\"type\":0,\"uin\":" + uin
                    + ",\"token\":\"" + key + "\",\"userName\":\"test\"}")).setup().get();
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return activity.isFinishing();
                }
            });
            assertEquals(uin, LoginUtil.getLoginData().getUin().longValue());
            assertEquals(key, LoginUtil.getLoginData().getLoginKey());
            assertTrue(started(MainActivity.class));
        } finally {
            UserManager.getInstance().logout();
        }
    }

    @Test
    public void refusedSessionAsksForLogIn() throws Exception {
        final XXConnectActivity activity = Robolectric.buildActivity(XXConnectActivity.class,
                link("{\"type\":0,\"uin\":424242,\"token\":\"stale\",\"userName\":\"13800000000\"}")).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertTrue(!LoginUtil.isLoggedIn());
        assertEquals("13800000000", PrefsUtils.getString("last_username", ""));
        assertTrue(started(LoginActivity.class));
    }

    /** Whether an activity of type was started (listeners of the log-in may start others beside it). */
    private static boolean started(Class<?> type) {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void badLinkFallsBackToTheMainScreen() {
        Intent bad = new Intent(Intent.ACTION_VIEW, Uri.parse("alnovo://not*base64"));
        XXConnectActivity activity = Robolectric.buildActivity(XXConnectActivity.class, bad).setup().get();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
