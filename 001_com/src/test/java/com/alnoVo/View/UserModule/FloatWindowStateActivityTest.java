package com.alnoVo.View.UserModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.prefs.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The float window switch hides the danmu row and is stored; the danmu switch flips the shield flag. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowStateActivityTest {

    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void togglesAreStoredAndShown() {
        FloatWindowStateActivity screen = Robolectric.buildActivity(FloatWindowStateActivity.class).setup().get();
        View danmuRow = screen.findViewById(R.id.danmu_state_layout);
        assertEquals(View.VISIBLE, danmuRow.getVisibility());

        screen.findViewById(R.id.iv_danmu).performClick();
        assertFalse(PreferenceUtils.getBoolean("isDanmuShield", true));

        screen.findViewById(R.id.iv_float_window).performClick();
        assertEquals(View.GONE, danmuRow.getVisibility());
        assertFalse(PreferenceUtils.getBoolean("isGuopanFloatShowing", true));

        FloatWindowStateActivity again = Robolectric.buildActivity(FloatWindowStateActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.danmu_state_layout).getVisibility());
        again.findViewById(R.id.iv_float_window).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.danmu_state_layout).getVisibility());
        assertTrue(PreferenceUtils.getBoolean("isGuopanFloatShowing", false));
    }
}
