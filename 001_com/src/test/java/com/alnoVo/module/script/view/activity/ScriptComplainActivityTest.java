package com.alnoVo.module.script.view.activity;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.xxApplication;
import com.alnoVo.prefs.PrefsUtils;
import com.alnoVo.proto.ScriptInfo;
import com.veltevio.user.model.LoginHelper;
import com.veltevio.user.model.UserManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A complaint with no content gets the code's message; a full one is sent, thanked for, and its
 * contact kept for the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class ScriptComplainActivityTest {
    @Rule public StubServerRule server = new StubServerRule();

    @After
    public void logOut() {
        UserManager.getInstance().logout();
    }

    @Test
    public void complaintIsSentAndContactKept() throws Exception {
        StubServerRule.logIn("test", "123456");
        ScriptInfo.ScriptDetail script = ScriptInfo.ScriptDetail.newBuilder().setId(2001).setVersion("2.1.0")
                .setDescription("星际自动挖矿").build();
        final ScriptComplainActivity activity = Robolectric.buildActivity(ScriptComplainActivity.class,
                new Intent().putExtra("INTENT_KEY_SCRIPT_INFO", script.toByteArray())).setup().get();
        assertEquals("投诉脚本：星际自动挖矿", ((TextView) activity.findViewById(R.id.text_complain_title)).getText().toString());

        View submit = topbarText(activity, "提交");
        submit.performClick();
        assertEquals("请填写你要投诉的内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.text_content)).setText("运行后游戏闪退");
        ((EditText) activity.findViewById(R.id.text_contact)).setText("12345678");
        submit.performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("感谢您的反馈，我们将尽快处理", ShadowToast.getTextOfLatestToast());
        assertEquals("12345678", PrefsUtils.getString("SPKEY_LAST_VALID_CONTACT" + LoginHelper.getLoginInfo().getUin(), ""));
    }

    private static View topbarText(ScriptComplainActivity activity, String text) {
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.top_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no " + text + " in the top bar");
    }
}
