package com.TeldeLin.Share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

/**
 * WeChat's answer to a share reaches WXEntryActivity, which toasts the result (a cancelled one
 * the cancel text); a share to QQ through ShareToQQActivity toasts the QQ result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class ShareTest {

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
