package com.alnoVo.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alnoVo.DBHelper.UserPluginDao;
import com.alnoVo.DialogView.DeletePluginWindowActivity;
import com.alnoVo.R;
import com.zalraRel.XXProto.ZalraRel;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * My assists lists the installed plugins; the switch turns one off and on (plugin_switch
 * broadcast each time); a long press asks to delete it, and ok removes its row and folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyAssistActivityTest {

    @Test
    public void toggleAndDeletePlugin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        UserPluginDao dao = new UserPluginDao(app);
        ZalraRel.SoftwareObject plugin = ZalraRel.SoftwareObject.newBuilder().setUID(2001)
                .setSbInfo(ZalraRel.SoftwareBaseInfo.newBuilder().setName("星际远征辅助").setVersion("1.2")).build();
        dao.add(2001, plugin);
        File folder = new File(app.getDir("plugin", Context.MODE_PRIVATE), "2001");
        folder.mkdirs();
        new File(folder, "main.lua").createNewFile();

        MyAssistActivity activity = Robolectric.buildActivity(MyAssistActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.my_plugin_list);
        list.layout(0, 0, 480, 800);
        assertEquals("星际远征辅助", ((TextView) list.getChildAt(0).findViewById(R.id.myplugin_Name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.myplugin_Switch_layout).performClick();
        assertEquals(0, dao.find(2001).getSwitch());
        list.getChildAt(0).findViewById(R.id.myplugin_Switch_layout).performClick();
        assertEquals(1, dao.find(2001).getSwitch());
        int switches = 0;
        for (Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            if ("com.alnoVo.plugin_switch".equals(sent.getAction())) {
                switches++;
            }
        }
        assertEquals(2, switches);

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Intent delete = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeletePluginWindowActivity.class.getName(), delete.getComponent().getClassName());
        DeletePluginWindowActivity dialog = Robolectric.buildActivity(DeletePluginWindowActivity.class, delete).setup().get();
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(0, dao.findAll().size());
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(folder.exists());
    }
}
