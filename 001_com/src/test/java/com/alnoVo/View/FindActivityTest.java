package com.alnoVo.View;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.alnoVo.Fragment.QuanFragment;
import com.alnoVo.R;
import com.alnoVo.StubServerRule;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The find page shows the speed label and the FAQ red dot; its entries open their screens; turning the speed
 * off in the speed page changes the label on return; the circle entry shows the circle page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class FindActivityTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        final FindActivity activity = Robolectric.buildActivity(FindActivity.class).setup().get();
        final TextView state = (TextView) activity.findViewById(R.id.show_state);
        assertEquals("已开启", state.getText().toString());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.faqTipsView.getVisibility() == View.VISIBLE;
            }
        });

        ShadowActivity shadow = shadowOf(activity);
        activity.toAction(null);
        assertEquals(ActionActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.toTools(null);
        assertEquals(ToolListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.toGiftCenter(null);
        assertEquals(GameGiftRecommendListActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        activity.toXXHelper(null);
        assertEquals(MoreAssistActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.toGameScript(null);
        assertEquals(GameScriptCenterActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        activity.toFAQ(null);
        assertEquals(View.GONE, activity.faqTipsView.getVisibility());

        activity.toXXSpeed(null);
        ShadowActivity.IntentForResult speed = shadow.getNextStartedActivityForResult();
        assertEquals(QuanActivity.class.getName(), speed.intent.getComponent().getClassName());
        QuanActivity page = Robolectric.buildActivity(QuanActivity.class, speed.intent).setup().get();
        page.findViewById(R.id.speed_switch).performClick();
        shadow.receiveResult(speed.intent, 0, null);
        assertEquals("未开启", state.getText().toString());

        activity.toXXCircle(null);
        QuanActivity circle = Robolectric.buildActivity(QuanActivity.class, shadow.getNextStartedActivity()).setup().get();
        assertTrue(circle.getSupportFragmentManager().findFragmentById(R.id.quan_content) instanceof QuanFragment);
    }
}
