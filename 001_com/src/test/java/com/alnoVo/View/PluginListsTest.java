package com.alnoVo.View;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * G7: the plugin list (softwarelist.php) loads and a tap opens the plugin's detail; the more-assists
 * page's hot tab lists the best-scored assists first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PluginListsTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void pluginListAndHotAssists() throws Exception {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        AllPluginActivity plugins = Robolectric.buildActivity(AllPluginActivity.class).setup().get();
        final ListView list = (ListView) plugins.findViewById(R.id.all_plugin_list);
        StubServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(plugins).getNextStartedActivity();
        assertEquals(LauncherDownloadDetailActivity.class.getName(), detail.getComponent().getClassName());

        MoreAssistActivity more = Robolectric.buildActivity(MoreAssistActivity.class).setup().get();
        StubServerRule.waitUntil(() -> {
            ListView hot = (ListView) more.findViewById(R.id.view_assist_list);
            return hot != null && hot.getAdapter() != null && hot.getAdapter().getCount() == 3;
        });
        ListView hot = (ListView) more.findViewById(R.id.view_assist_list);
        hot.layout(0, 0, 480, 800);
        assertEquals("武侠江湖辅助", ((TextView) hot.getChildAt(0).findViewById(R.id.more_plugin_Name)).getText().toString());
    }
}
