package com.alnoVo.module.my.view.fragment;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.Configs.Params;
import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.xxApplication;
import com.alnoVo.prefs.PrefsUtils;
import com.veltevio.user.model.UserManager;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** "My scripts" tabs: bought (none: its empty text), added (their details) and local (the files). */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class MyScriptsFragmentsTest {
    @Rule public StubServerRule server = new StubServerRule();
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void logOut() {
        UserManager.getInstance().logout();
    }

    private static FragmentActivity show(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    private static void waitForText(final View root, final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 480, 800);
                return hasText(root, text);
            }
        });
    }

    private static boolean hasText(View view, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<View>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void boughtAddedAndLocalScriptsList() throws Exception {
        StubServerRule.logIn("test", "123456");
        FragmentActivity bought = show(new BuyScriptRecordFragment());
        waitForText(bought.findViewById(R.id.buy_script_record_recycler_view), "暂无脚本兑换记录");

        PrefsUtils.putString("ADDED_SCRIPT_IDS", "2001,2005");
        FragmentActivity added = show(new MyAddScriptFragment());
        final RecyclerView addedList = (RecyclerView) added.findViewById(R.id.my_add_recycler_view);
        waitForText(addedList, "星际自动挖矿");
        waitForText(addedList, "消除自动闯关");

        File dir = folder.newFolder("localscripts");
        Params.localScriptPath = dir.getAbsolutePath() + "/";
        FragmentActivity emptyLocal = show(new LocalScriptFragment());
        assertEquals(View.VISIBLE, emptyLocal.findViewById(R.id.local_script_no_data_view).getVisibility());
        assertEquals(true, ((TextView) emptyLocal.findViewById(R.id.tv_no_data_tips)).getText().toString().contains(dir.getAbsolutePath()));

        new File(dir, "daily.lua").createNewFile();
        FragmentActivity local = show(new LocalScriptFragment());
        waitForText(local.findViewById(R.id.local_script_recycler_view), "daily.lua");
    }
}
