package com.alnoVo.View;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The more-assists page's hot tab lists the best-scored assists first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MoreAssistActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void hotTabListsBestScoredFirst() throws Exception {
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
