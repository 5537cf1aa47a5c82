package com.alnoVo.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.dialog.DialogManager;
import com.alnoVo.StubServerRule;
import com.alnoVo.seniormember.SeniorVersionAop;
import com.veltevio.user.model.UserManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * An activation code goes through the senior-member gate (logged out: log in); a member's code
 * is refused by the server with the code's text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class ScriptActivateActivityTest {
    @Rule public StubServerRule server = new StubServerRule();

    /** Dialogs over the activity in front (no floating window host left by other tests). */
    @Before
    public void activityDialogs() {
        DialogManager.getInstance().setHost(null);
    }

    @After
    public void reset() {
        SeniorVersionAop.isSeniorMember = false;
        UserManager.getInstance().logout();
    }

    @Test
    public void codeIsGatedThenRefused() throws Exception {
        ActivityController<ScriptActivateActivity> screen = Robolectric.buildActivity(ScriptActivateActivity.class).setup();
        ScriptActivateActivity activity = screen.get();
        ((EditText) activity.findViewById(R.id.et_code)).setText("ABCD-1234");
        activity.findViewById(R.id.btn_activate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The senior gate asks to log in (its wording follows the purchase mode).
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) gate.findViewById(R.id.xx_dialog_message)).getText().toString().contains("登录"));
        // Turning the screen closes the dialog shown over it.
        activity = screen.recreate().get();
        assertFalse(gate.isShowing());
        ((EditText) activity.findViewById(R.id.et_code)).setText("ABCD-1234");

        // Only a test makes the user a member; the stand-in still refuses every code.
        StubServerRule.logIn("test", "123456");
        SeniorVersionAop.isSeniorMember = true;
        activity.findViewById(R.id.btn_activate).performClick();
        final TextView failed = (TextView) activity.findViewById(R.id.tv_failed);
        StubServerRule.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return failed.getText().length() > 0;
            }
        });
        assertEquals("激活码无效，请检查后重新输入", failed.getText().toString());
    }
}
