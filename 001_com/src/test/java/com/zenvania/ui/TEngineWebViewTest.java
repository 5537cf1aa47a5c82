package com.zenvania.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.xxlib.prefs.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A script's web overlay, its JS bridge (copy, pay, close) and the pay return to the game. */
@RunWith(RobolectricTestRunner.class)
public class TEngineWebViewTest {

    /** ContextFinder keeps the first Application it finds; each Robolectric test has a new one. */
    @Before
    public void forgetOldApplication() throws Exception {
        java.lang.reflect.Field f = com.zenvania.utils.ContextFinder.class.getDeclaredField("sApplication");
        f.setAccessible(true);
        f.set(null, null);
    }

    private TEngineWebView show() {
        Context app = RuntimeEnvironment.getApplication();
        TEngineWebView web = new TEngineWebView(app);
        FrameLayout box = new FrameLayout(app);
        box.addView(web);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        box.setTag(lp);
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(box, lp);
        TEngineUIManager.addView(box);
        TEngineUIManager.sUIFinishFlag = false;
        return web;
    }

    @Test
    public void bridgeCopiesPaysAndCloses() {
        TEngineWebView web = show();
        TEngineWebView bridge = (TEngineWebView) shadowOf(web).getJavascriptInterface("tengin");

        bridge.onCopyText("CODE-123");
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE-123", cm.getText().toString());
        assertEquals("已复制到黏贴板", ShadowToast.getTextOfLatestToast());

        bridge.onPayFinish();
        bridge.onClose();
        assertTrue(web.isClosed());
        assertEquals(TEngineWebView.WEBVIEW_OP_PAY_SUCCESSFUL, web.waitFor());

        TEngineWebView other = show();
        other.onClose();
        assertEquals(TEngineWebView.WEBVIEW_OP_CANCEL, other.waitFor());
    }

    @Test
    public void payReturnBringsTheGameBack() {
        Context app = RuntimeEnvironment.getApplication();
        ComponentName game = new ComponentName("com.game.demo", "com.game.demo.Main");
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.game.demo"));
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, launcher);
        new AppPreferences(app).putString("SCRIPT_TENGINE_PACKAGE_NAME", "com.game.demo");

        Intent intent = new Intent(app, WXPayEmtpyActivity.class)
                .putExtra(WXPayEmtpyActivity.WX_PAY_PARAMS, "weixin://wap/pay?prepayid=1");
        ActivityController<WXPayEmtpyActivity> c = Robolectric.buildActivity(WXPayEmtpyActivity.class, intent).setup();
        Activity activity = c.get();
        assertEquals("weixin://wap/pay?prepayid=1", shadowOf(activity).getNextStartedActivity().getDataString());

        c.pause().stop().restart().start().resume();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(game, back.getComponent());
        assertTrue(activity.isFinishing());
    }

    private static android.content.pm.PackageInfo packageInfo(String pkg) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        return info;
    }
}
