package com.alnoVo.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alnoVo.Configs.SeniorSwitches;
import com.alnoVo.DialogView.FloatPermissionTipWindowActivity;
import com.alnoVo.DialogView.GuideWindowActivity;
import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.config.AppConfig2;
import com.alnoVo.module.game.view.fragment.MainGameFragment;
import com.alnoVo.module.game.view.fragment.MainHomeFragment;
import com.alnoVo.module.game.view.fragment.MainMineFragment;
import com.alnoVo.module.script.view.fragment.MainScriptFragment;
import com.alnoVo.seniormember.SeniorVersionAop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: the main screen shows four tabs and switches between them, also when recreated; the
 * first start opens the four-page guide, whose end opens the floating-window permission tip; a
 * later start does not;
 * the cloud switches it loads keep the senior-membership gate on, and nobody is a member.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void fourTabsSwitch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("首页", tabText(activity, R.id.xx_main_tab_home));
        assertEquals("游戏", tabText(activity, R.id.xx_main_tab_game));
        assertEquals("脚本", tabText(activity, R.id.xx_main_tab_script));
        assertEquals("我的", tabText(activity, R.id.xx_main_tab_mine));
        Fragment[] tabs = {
                tab(activity, MainHomeFragment.class), tab(activity, MainGameFragment.class),
                tab(activity, MainScriptFragment.class), tab(activity, MainMineFragment.class)};
        assertShown(tabs, 0);

        activity.findViewById(R.id.xx_main_tab_script).performClick();
        assertShown(tabs, 2);
        assertTrue(activity.findViewById(R.id.xx_main_tab_script).isSelected());
        assertFalse(activity.findViewById(R.id.xx_main_tab_home).isSelected());

        activity.findViewById(R.id.xx_main_tab_mine).performClick();
        assertShown(tabs, 3);
    }

    @Test
    public void recreatedScreenHoldsFourTabsOneShown() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.recreate();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.xx_main_tab_game).performClick();
        assertShown(new Fragment[] {
                tab(activity, MainHomeFragment.class), tab(activity, MainGameFragment.class),
                tab(activity, MainScriptFragment.class), tab(activity, MainMineFragment.class)}, 1);
    }

    @Test
    public void firstStartOpensGuideThenTipAndLaterStartDoesNot() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent guideIntent = shadowOf(first).getNextStartedActivity();
        assertEquals(GuideWindowActivity.class.getName(), guideIntent.getComponent().getClassName());

        ActivityController<GuideWindowActivity> guide = Robolectric.buildActivity(GuideWindowActivity.class, guideIntent).setup();
        ViewPager pager = (ViewPager) guide.get().findViewById(R.id.content);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);
        guide.get().findViewById(R.id.guide_start).performClick();
        assertTrue(guide.get().isFinishing());
        guide.pause().stop().destroy();
        Intent tip = shadowOf(guide.get()).getNextStartedActivity();
        assertEquals(FloatPermissionTipWindowActivity.class.getName(), tip.getComponent().getClassName());

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Intent started; (started = shadowOf(second).getNextStartedActivity()) != null; ) {
            assertNotEquals(GuideWindowActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void cloudSwitchesKeepSeniorGateOn() throws Exception {
        SeniorSwitches.seniorEnabled = false;
        AppConfig2.seniorPurchase = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        long end = System.currentTimeMillis() + 10000;
        while (!(SeniorSwitches.seniorEnabled && AppConfig2.seniorPurchase) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(SeniorSwitches.seniorEnabled);
        assertTrue(AppConfig2.seniorPurchase);
        assertFalse(SeniorVersionAop.hasPermission());
    }

    private static String tabText(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The one fragment of the given type that the activity holds. */
    private static Fragment tab(MainActivity activity, Class<? extends Fragment> type) {
        Fragment found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                assertNull(found);
                found = fragment;
            }
        }
        assertNotNull(type.getSimpleName(), found);
        return found;
    }

    private static void assertShown(Fragment[] tabs, int shown) {
        for (int i = 0; i < tabs.length; i++) {
            assertEquals("tab " + i + " hidden", i != shown, tabs[i].isHidden());
        }
    }
}
