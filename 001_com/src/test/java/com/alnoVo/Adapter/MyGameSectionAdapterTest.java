package com.alnoVo.Adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alnoVo.DBHelper.UserGameDao;
import com.alnoVo.Model.AppInfo;
import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.AllPluginActivity;
import com.alnoVo.View.MyGameActivityV2;
import com.alnoVo.View.PluginDownloadActivity;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * A game row shows its plugin state; "求辅助+1" sends the request and toasts once the server took it,
 * a game whose assist exists but is not downloaded shows "下载辅助", and with my games and the plugin page open
 * a tap on it opens that assist's detail, which loads the assist.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyGameSectionAdapterTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void pluginStateAndAssistRequest() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        UserGameDao games = new UserGameDao(activity);
        games.add("星际远征", "1.0", "com.example.games.starfleet", 0, -1, new byte[0]);
        games.add("武侠江湖", "1.0", "com.example.games.wuxia", 0, 2002, new byte[0]);
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        apps.add(new AppInfo("星际远征", "com.example.games.starfleet", "1.0", null));
        apps.add(new AppInfo("武侠江湖", "com.example.games.wuxia", "1.0", null));
        MyGameSectionAdapter adapter = new MyGameSectionAdapter(activity, apps, new ProgressBar(activity), new LinearLayout(activity));
        adapter.setIndexer(new SectionIndexer() {
            public Object[] getSections() {
                return new Object[]{""};
            }

            public int getPositionForSection(int section) {
                return 0;
            }

            public int getSectionForPosition(int position) {
                return 0;
            }
        });

        View first = adapter.getView(0, null, null);
        TextView state = (TextView) first.findViewById(R.id.mygame_plugin_state);
        assertEquals("求辅助+1", state.getText().toString());
        assertEquals("未玩过游戏", ((TextView) first.findViewById(R.id.mygame_loaded_Time)).getText().toString());
        assertEquals("下载辅助", ((TextView) adapter.getView(1, null, null).findViewById(R.id.mygame_plugin_state)).getText().toString());

        state.performClick();
        StubServerRule.waitUntil(() -> "请求已发送，重复请求无效～".equals(ShadowToast.getTextOfLatestToast()));

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        MyGameActivityV2 myGames = Robolectric.buildActivity(MyGameActivityV2.class).setup().get();
        Robolectric.setupActivity(AllPluginActivity.class);
        adapter.getView(1, null, null).findViewById(R.id.mygame_plugin_state).performClick();
        Intent detail = shadowOf(myGames).getNextStartedActivityForResult().intent;
        assertEquals(PluginDownloadActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2002, detail.getIntExtra("assistID", 0));
        final TextView name = (TextView) Robolectric.buildActivity(PluginDownloadActivity.class, detail).setup().get().findViewById(R.id.pluginName);
        StubServerRule.waitUntil(() -> "武侠江湖辅助".equals(name.getText().toString()));
    }
}
