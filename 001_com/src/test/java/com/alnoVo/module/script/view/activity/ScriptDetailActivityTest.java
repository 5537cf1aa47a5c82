package com.alnoVo.module.script.view.activity;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.dialog.DialogManager;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.xxApplication;
import com.alnoVo.View.SimpleWebViewActivity;
import com.alnoVo.api.TipApi;
import com.alnoVo.module.script.view.TipDialog;
import com.veltevio.user.model.UserManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * A script's detail page shows its texts and tips and shares its link; buy goes through the senior-member gate
 * (logged out: log in; logged in, not a member: no buy page). A tip with no balance leads to
 * the top-up page, and a denied tip prompt is not shown again. The tip rank list pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class ScriptDetailActivityTest {
    @Rule public StubServerRule server = new StubServerRule();

    /** Dialogs over the activity in front (no floating window host left by other tests). */
    @Before
    public void activityDialogs() {
        DialogManager.getInstance().setHost(null);
    }

    @After
    public void logOut() {
        UserManager.getInstance().logout();
    }

    private ScriptDetailActivity open(int scriptId) throws Exception {
        final ScriptDetailActivity activity = Robolectric.buildActivity(ScriptDetailActivity.class,
                new Intent().putExtra("script_id", scriptId)).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(activity, R.id.text_script_title).length() > 0;
            }
        });
        return activity;
    }

    /** The text of view id, "" while it is not on the page (the loading page stands in for the content). */
    private static String text(android.app.Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void detailsOfTwoScriptsShowTheirTexts() throws Exception {
        ScriptDetailActivity first = open(2001);
        assertEquals("星际自动挖矿", text(first, R.id.text_script_title));
        assertEquals("版本：2.1.0", text(first, R.id.text_script_version));
        assertEquals("2.1.0：修复返航卡住的问题，新增离线挖矿。", text(first, R.id.text_script_update_info));
        assertEquals("未兑换", text(first, R.id.text_script_state));
        final ScriptDetailActivity page = first;
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(page, R.id.text_tip_hint_bottom).length() > 0;
            }
        });
        assertEquals("已有25人打赏过", text(first, R.id.text_tip_hint_bottom));

        // Share: the script's link goes to the share SDK.
        android.view.ViewGroup bar = (android.view.ViewGroup) first.findViewById(R.id.title_bar);
        View share = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageView && bar.getChildAt(i).getVisibility() == View.VISIBLE) {
                share = bar.getChildAt(i);
            }
        }
        share.performClick();
        java.util.List<cn.sharesdk.framework.Platform.ShareParams> shared = cn.sharesdk.framework.Platform.sharedParams;
        assertEquals("http://api.games.example/script/share.html?script_id=2001&script_type=1&pl=102", shared.get(shared.size() - 1).getUrl());

        ScriptDetailActivity second = open(2002);
        assertEquals("星际日常助手", text(second, R.id.text_script_title));
        assertEquals("每天登录后一键完成签到、日常任务与活跃度领取。", text(second, R.id.text_script_info));
    }

    @Test
    public void buyIsGatedBySeniorMembership() throws Exception {
        ScriptDetailActivity activity = open(2001);
        activity.findViewById(R.id.button_buy).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog loginGate = ShadowDialog.getLatestDialog();
        // The senior gate asks a logged-out user to log in (its wording follows the purchase mode).
        assertTrue(((TextView) loginGate.findViewById(R.id.xx_dialog_message)).getText().toString().contains("登录"));

        // Logged in but not a member: the member gate, whose one button opens the membership page, never the script's buy page.
        StubServerRule.logIn("test", "123456");
        activity.findViewById(R.id.button_buy).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog memberGate = ShadowDialog.getLatestDialog();
        assertTrue(memberGate != loginGate);
        assertEquals("该脚本需要开通高级会员服务才能安装和使用", ((TextView) memberGate.findViewById(R.id.xx_dialog_message)).getText().toString());
        Intent page;
        while ((page = shadowOf(activity).getNextStartedActivity()) != null) {
            assertTrue(!"http://api.games.example/script/buy.html?id=2001".equals(page.getStringExtra("webview_url")));
        }
        memberGate.findViewById(R.id.xx_dialog_negative).performClick();
        page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(!"http://api.games.example/script/buy.html?id=2001".equals(page.getStringExtra("webview_url")));
    }

    @Test
    public void tipRankListPages() throws Exception {
        final TipRankActivity activity = Robolectric.buildActivity(TipRankActivity.class,
                new Intent().putExtra("script_id", 2001)).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() >= 20;
            }
        });
        assertEquals("请先登录后查看当前排名", text(activity, R.id.text_description));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                list.measure(0, 0);
                list.layout(0, 0, 480, 4000);
                return list.getAdapter().getItemCount() >= 25;
            }
        });
    }

    @Test
    public void tipWithNoBalanceLeadsToTopUpPage() throws Exception {
        StubServerRule.logIn("test", "123456");
        ScriptDetailActivity activity = open(2001);
        activity.findViewById(R.id.button_tip_bottom).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The tip dialog (6 chosen) over the page: the balance is 0, so the top-up question comes.
        View tipButton = null;
        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getWindowManager());
        for (View view : windowManager.getViews()) {
            if (view instanceof TipDialog) {
                tipButton = view.findViewById(R.id.button_tip);
            }
        }
        assertEquals("打赏（6原力值）", ((TextView) tipButton).getText().toString());
        tipButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog topUp = ShadowDialog.getLatestDialog();
        assertEquals("原力值不足，是否前往星空加油站充值？",
                ((TextView) topUp.findViewById(R.id.xx_dialog_message)).getText().toString());
        topUp.findViewById(R.id.xx_dialog_positive).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent page;
        String url = null;
        while ((page = shadowOf(activity).getNextStartedActivity()) != null) {
            if (page.hasExtra("webview_url")) {
                url = page.getStringExtra("webview_url");
            }
        }
        assertEquals("http://api.games.example/gas_station/index.html", url);
    }

    @Test
    public void deniedAutoTipPromptIsNotShownAgain() throws Exception {
        StubServerRule.logIn("test", "123456");
        ScriptDetailActivity activity = open(2001);
        final int[] closed = {0};
        TipApi.TipCallback callback = new TipApi.TipCallback() {
            public void onSuccess(int amount) {
            }

            public void onFailure(int errorCode) {
                closed[0]++;
            }
        };
        TipApi.tip(2001, 2, callback);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, tipDialogs(activity).size());
        tipDialogs(activity).get(0).findViewById(R.id.button_deny).performClick();
        assertEquals(1, closed[0]);

        TipApi.tip(2001, 3, callback);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, tipDialogs(activity).size());
        assertEquals(2, closed[0]);
    }

    private static java.util.List<View> tipDialogs(ScriptDetailActivity activity) {
        java.util.List<View> dialogs = new java.util.ArrayList<View>();
        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getWindowManager());
        for (View view : windowManager.getViews()) {
            if (view instanceof TipDialog) {
                dialogs.add(view);
            }
        }
        return dialogs;
    }
}
