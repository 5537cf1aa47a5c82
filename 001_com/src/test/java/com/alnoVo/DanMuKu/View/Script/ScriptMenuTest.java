package com.alnoVo.DanMuKu.View.Script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnoVo.Configs.Params;
import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.Widget.FloatViewPager;
import com.alnoVo.config.AppConfig;
import com.alnoVo.viewcontext.ViewContext;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The floating script menu shows its four tabs, logged out it opens on the recommended tab
 * with the server's scripts, and close ends the script runtime. The local tab lists the
 * folder's scripts and runs one; a script whose file is gone gives the code's message.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptMenuTest {
    @Rule public StubServerRule server = new StubServerRule();

    private final Context context = new ViewContext(RuntimeEnvironment.getApplication());

    @Test
    public void menuOpensOnRecommendedWithServerScriptsAndCloseStopsScripts() throws Exception {
        final ScriptMainView menu = new ScriptMainView(context);
        menu.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isAttachedToWindow());
        FloatViewPager pager = (FloatViewPager) menu.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, menu.findViewById(R.id.text_money).getVisibility());
        StubServerRule.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) pager(menu, 1).findViewById(R.id.float_script_list);
                return list.getAdapter().getCount() > 0;
            }
        });
        ListView list = (ListView) pager(menu, 1).findViewById(R.id.float_script_list);
        assertEquals("星际自动挖矿", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.float_item_script_name)).getText().toString());
        assertEquals(context.getString(R.string.float_login_hint),
                ((TextView) pager(menu, 0).findViewById(R.id.float_script_list_empty)).getText().toString());

        menu.findViewById(R.id.btn_close_float_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals("com.alnoVo.Service.ScriptService", stopped.getComponent().getClassName());
    }

    @Test
    public void loggedInMenuOpensOnMineWithNoOwnedScripts() throws Exception {
        StubServerRule.logIn("test", "123456");
        try {
            final ScriptMainView menu = new ScriptMainView(context);
            menu.show();
            assertEquals(0, ((FloatViewPager) menu.findViewById(R.id.pager)).getCurrentItem());
            final String empty = context.getString(R.string.float_script_empty);
            StubServerRule.waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return empty.equals(((TextView) pager(menu, 0).findViewById(R.id.float_script_list_empty)).getText().toString());
                }
            });
        } finally {
            com.veltevio.user.model.UserManager.getInstance().logout();
        }
    }

    /** The view of tab index (the pager keeps all four). */
    private static View pager(ScriptMainView menu, int index) {
        FloatViewPager pager = (FloatViewPager) menu.findViewById(R.id.pager);
        return (View) pager.getAdapter().instantiateItem(pager, index);
    }

    @Test
    public void localTabRunsAScriptAndReportsAMissingFile() throws Exception {
        File script = new File(Params.localScriptPath, "daily.lua");
        script.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(script);
        writer.write("print('hi')");
        writer.close();
        LocalScriptFragment tab = new LocalScriptFragment();
        View view = tab.getView(context);
        ListView list = (ListView) view.findViewById(R.id.float_script_list);
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent run = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.alnoVo.Service.ScriptService", run.getComponent().getClassName());
        assertEquals(script.getAbsolutePath(), run.getStringExtra(AppConfig.EXTRA_FILE_PATH));

        assertTrue(script.delete());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(context.getString(R.string.script_file_no_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.float_script_list_empty).getVisibility());
    }
}
