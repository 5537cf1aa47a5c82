package com.alnoVo.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.net.DownloadTask;
import com.protocol.data.GameInfo;
import com.veltevio.user.model.UserManager;
import com.protocol.model.GameSoftObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * My games lists the two installed catalogue games and recommends the most downloaded others
 * (download starts the recommended game's download); a tap opens the game's detail, a long press offers open / remove, and remove takes the game off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyGameActivityV2Test {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** Installs a game package with a launcher activity in the host's package manager. */
    public static void installGame(Context context, String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    @Test
    public void listsGamesAndRecommendations() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        installGame(app, "com.example.games.starfleet", "星际远征");
        installGame(app, "com.example.games.match", "消除乐园");
        final MyGameActivityV2 activity = Robolectric.buildActivity(MyGameActivityV2.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.view_mygame_listview);
        assertEquals("点击登录", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        StubServerRule.waitUntil(() -> MyGameActivityV2.myGameList.size() == 2
                && MyGameActivityV2.headerRecommendView.getVisibility() == View.VISIBLE);
        assertEquals("武侠江湖", ((TextView) MyGameActivityV2.headerRecommendView.findViewById(R.id.view_mygame_recommend_name)).getText().toString());
        assertEquals("萌宠农场", ((TextView) MyGameActivityV2.footerRecommendView.findViewById(R.id.view_mygame_recommend_name)).getText().toString());

        GameInfo recommended = (GameInfo) activity.myGameManager.getRecommendGames().get(0);
        MyGameActivityV2.headerRecommendView.findViewById(R.id.view_mygame_recommend_download).performClick();
        DownloadTask download = DownloadManager.getTask(DownloadTask.createTag(recommended.getSoftData()));
        assertNotNull(download);
        download.pause();
        list.layout(0, 0, 480, 2000);
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LauncherDownloadDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(true, detail.getBooleanExtra("isFromMyGame", false));
        String shown = GameSoftObject.parseFrom(detail.getByteArrayExtra("message")).getPackageName();
        assertEquals(true, shown.equals("com.example.games.starfleet") || shown.equals("com.example.games.match"));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.xx_dialog_negative)).performClick();
        StubServerRule.waitUntil(() -> MyGameActivityV2.myGameList.size() == 1);
    }

    @Test
    public void failedLoadOffersRetry() throws Exception {
        String server = System.getProperty("server");
        System.setProperty("server", "http://127.0.0.1:1");
        final MyGameActivityV2 activity = Robolectric.buildActivity(MyGameActivityV2.class).setup().get();
        final View noNet = activity.findViewById(R.id.view_mygame_nonet);
        StubServerRule.waitUntil(() -> noNet.getVisibility() == View.VISIBLE && activity.loadingView.getVisibility() == View.GONE);

        System.setProperty("server", server);
        installGame(RuntimeEnvironment.getApplication(), "com.example.games.wuxia", "武侠江湖");
        noNet.performClick();
        StubServerRule.waitUntil(() -> MyGameActivityV2.myGameList.size() == 1 && noNet.getVisibility() == View.GONE);
    }

    @Test
    public void loggedInHeaderShowsNickname() throws Exception {
        StubServerRule.logIn("test", "123456");
        MyGameActivityV2 activity = Robolectric.buildActivity(MyGameActivityV2.class).setup().get();
        String nickName = UserManager.getNickName();
        assertEquals(nickName.trim().isEmpty() ? "果果" : nickName, ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }
}
