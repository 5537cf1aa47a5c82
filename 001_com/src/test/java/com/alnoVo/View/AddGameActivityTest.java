package com.alnoVo.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.ListView;

import com.alnoVo.Model.AppInfo;
import com.alnoVo.R;
import com.alnoVo.data.LocalGameStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The old copy of the add-game screen lists the installed apps not yet among my games; add saves the
 * ticked ones to the local game store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AddGameActivityTest {

    @Test
    public void tickedAppIsSaved() {
        Context app = RuntimeEnvironment.getApplication();
        MyGameActivityV2Test.installGame(app, "com.example.games.starfleet", "星际远征");
        MyGameActivityV2Test.installGame(app, "com.example.games.match", "消除乐园");
        MyGameActivityV2Test.installGame(app, "com.example.games.kingdoms", "三国策略");
        new LocalGameStore(app).addGame("消除乐园", "com.example.games.match", "1.0", null);

        AddGameActivity activity = Robolectric.buildActivity(AddGameActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.my_app_list);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        activity.findViewById(R.id.view_appslaunch_addgame_add).performClick();

        AppInfo ticked = (AppInfo) activity.appList.get(0);
        AppInfo unticked = (AppInfo) activity.appList.get(1);
        assertNotNull(new LocalGameStore(app).findGame(ticked.getPackageName()));
        assertNull(new LocalGameStore(app).findGame(unticked.getPackageName()));
        // Only the ticked app is recorded as added.
        assertEquals(1, app.getSharedPreferences("app_record", Context.MODE_PRIVATE).getAll().size());
        assertEquals(true, activity.isFinishing());
    }
}
