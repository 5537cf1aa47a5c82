package com.alnoVo.View;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.recycler.RecyclerListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The game script center's first tab lists the most recommended scripts first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GameScriptCenterActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void recommendedScriptsFirst() throws Exception {
        GameScriptCenterActivity center = Robolectric.buildActivity(GameScriptCenterActivity.class).setup().get();
        StubServerRule.waitUntil(() -> {
            RecyclerListView scripts = (RecyclerListView) center.findViewById(R.id.view_script_center_list_recycler);
            return scripts != null && scripts.getAdapter() != null && scripts.getAdapter().getItemCount() > 0;
        });
        RecyclerListView scripts = (RecyclerListView) center.findViewById(R.id.view_script_center_list_recycler);
        scripts.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        scripts.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<String>();
        collectTexts(scripts, texts);
        assertTrue(texts.indexOf("消除自动闯关") >= 0 && texts.indexOf("消除自动闯关") < texts.indexOf("星际自动挖矿"));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
