package com.TeldeLin.Share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.View.xxApplication;
import com.alnoVo.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * U9: a share edited in ShareEditView goes to WeChat (the stand-in) and WeChat's answer reaches
 * WXEntryActivity, which toasts the result; a cancelled one toasts the cancel text; a share to QQ
 * through ShareToQQActivity toasts the QQ result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class ShareTest {

    @Test
    public void editedShareToWechatToastsItsResult() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareEditView editView = new ShareEditView(host, null, 0);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setText("  一起来玩  ");
        final Platform wechat = ShareSDK.getPlatform(host, Platform.WECHAT);
        editView.setShareData(new ShareData(wechat, params));
        editView.setShareEditListener(new ShareEditListener() {
            public void onBack() {
            }

            public void onShare(ShareData shareData) {
                shareData.getShareItem().share(shareData.getShareParams());
            }
        });
        GridView grid = (GridView) editView.findViewById(R.id.gridView);
        assertEquals("微信好友", ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());

        ((EditText) editView.findViewById(R.id.et_content)).setText("   ");
        assertFalse(editView.findViewById(R.id.tv_share).isEnabled());
        ((EditText) editView.findViewById(R.id.et_content)).setText("  一起来玩吧 ");
        editView.findViewById(R.id.tv_share).performClick();

        assertEquals("一起来玩吧", Platform.sharedParams.get(Platform.sharedParams.size() - 1).getText());
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void cancelledWechatShareToastsCancel() {
        BaseResp resp = new BaseResp();
        resp.errCode = -2;
        Intent answer = WXAPIFactory.responseIntent(RuntimeEnvironment.getApplication(), resp);
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareToQq() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareToQQActivity.class);
        intent.putExtra("plat", "QQ");
        intent.putExtra("title", "一起来玩");
        ShareToQQActivity activity = Robolectric.buildActivity(ShareToQQActivity.class, intent).setup().get();
        // After the share the code goes back to the last game opened (a toast of its own).
        assertTrue(ShadowToast.showedToast("分享成功"));
        assertEquals("一起来玩", Tencent.sharedParams.get(Tencent.sharedParams.size() - 1).getString("title"));
        assertTrue(activity.isFinishing());

        Robolectric.buildActivity(ShareToQQActivity.class).setup();
        assertTrue(ShadowToast.showedToast("分享失败"));
    }
}
