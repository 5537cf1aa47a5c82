package com.alnoVo.module.script.view.activity;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.xxApplication;
import com.alnoVo.common.widget.list.BaseListView;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A module's scripts page in (10, then the other 4 on load-more). */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class ModuleScriptListActivityTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void moduleScriptsPage() throws Exception {
        ModuleScriptListActivity activity = Robolectric.buildActivity(ModuleScriptListActivity.class, new Intent()
                .putExtra("INTENT_KEY_MODULE_ID", 1).putExtra("INTENT_KEY_MODULE_NAME", "热门推荐")).setup().get();
        final BaseListView list = (BaseListView) ((ViewGroup) activity.findViewById(R.id.xx_activity_module_script_list_container)).getChildAt(0);
        final RecyclerView.Adapter<?> adapter = ((RecyclerView) list.findViewById(R.id.xx_base_list_recycler_view)).getAdapter();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return adapter.getItemCount() == 10;
            }
        });
        list.onLoadMore(null);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return adapter.getItemCount() == 14;
            }
        });
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.xx_base_list_recycler_view);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 2000);
        assertEquals(14, adapter.getItemCount());
    }
}
