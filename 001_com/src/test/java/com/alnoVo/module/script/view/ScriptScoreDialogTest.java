package com.alnoVo.module.script.view;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.dialog.DialogManager;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.xxApplication;
import com.alnoVo.download.DownloadInfo;
import com.alnoVo.params.FloatViewParams;
import com.alnoVo.proto.ScriptInfo;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A score is given (4 and 5 stars: "4.5", sent after confirming, thanked for). */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class ScriptScoreDialogTest {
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

    @Test
    public void scoreIsSent() throws Exception {
        StubServerRule.logIn("test", "123456");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatViewParams params = new FloatViewParams();
        params.scriptInfo = new DownloadInfo(ScriptInfo.ScriptDetail.newBuilder().setId(2001).build());
        ScriptScoreDialog dialog = new ScriptScoreDialog(activity, params);
        dialog.show();
        dialog.findViewById(R.id.img_func_score_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.img_instruct_score_5).performClick();
        assertEquals("4.5", ((TextView) dialog.findViewById(R.id.icon_script_score)).getText().toString());

        dialog.findViewById(R.id.button_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定发送评价吗？", ((TextView) confirm.findViewById(R.id.xx_dialog_message)).getText().toString());
        confirm.findViewById(R.id.xx_dialog_positive).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "评价成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
