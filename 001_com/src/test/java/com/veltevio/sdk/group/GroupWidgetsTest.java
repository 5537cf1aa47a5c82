package com.veltevio.sdk.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.View.xxApplication;
import com.veltevio.sdk.group.widget.FlowerProgressBar;
import com.veltevio.sdk.group.widget.MyInfoBarView;
import com.veltevio.sdk.group.widget.PostinfoMoreDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The info bar caps the flowers at five and shows the rest as "+N"; the post admin menu lays
 * its items three a row, pads the last row and labels each switch with the action it would take.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class GroupWidgetsTest {

    @Test
    public void infoBarFlowersAndAdminMenu() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyInfoBarView bar = new MyInfoBarView(activity);
        bar.setLevel(7);
        bar.setFlowerNum(8);
        FlowerProgressBar flowers = (FlowerProgressBar) bar.findViewById(R.id.flower_progress_bar);
        assertEquals(500, flowers.getProgress());
        assertEquals("+3", ((TextView) bar.findViewById(R.id.tv_flower_more_than_5)).getText().toString());
        assertEquals("LV7", ((TextView) bar.findViewById(R.id.tv_my_lv)).getText().toString());
        bar.setFlowerNum(3);
        assertEquals(300, flowers.getProgress());
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.tv_flower_more_than_5).getVisibility());

        PostinfoMoreDialog menu = new PostinfoMoreDialog(activity);
        menu.setMenuItems(true, true, true, false, true, true, true, false, false);
        menu.setDirect(true);
        menu.setIsTop(true);
        assertEquals(3, ((LinearLayout) menu.findViewById(R.id.view_postinfo_menu_layout1)).getChildCount());
        assertEquals(3, ((LinearLayout) menu.findViewById(R.id.view_postinfo_menu_layout2)).getChildCount());
        assertEquals(0, ((LinearLayout) menu.findViewById(R.id.view_postinfo_menu_layout3)).getChildCount());
        assertNull(menu.getReportView());
        assertEquals("顺序查看", ((TextView) menu.getDirectView().findViewById(R.id.view_postinfo_menu_direct_text)).getText().toString());
        assertEquals("取消置顶", ((TextView) menu.getTopView().findViewById(R.id.view_postinfo_menu_top_text)).getText().toString());
    }
}
