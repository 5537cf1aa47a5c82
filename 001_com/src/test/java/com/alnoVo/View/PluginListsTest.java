package com.alnoVo.View;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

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
 * The plugin list (softwarelist.php) loads and a tap opens the plugin's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PluginListsTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void pluginListOpensDetail() throws Exception {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        AllPluginActivity plugins = Robolectric.buildActivity(AllPluginActivity.class).setup().get();
        final ListView list = (ListView) plugins.findViewById(R.id.all_plugin_list);
        StubServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(plugins).getNextStartedActivity();
        assertEquals(PluginDownloadActivity.class.getName(), detail.getComponent().getClassName());
    }
}
