/*
 * Shows up to four scripts of one group side by side as a single RecyclerView row. The constructor
 * creates four item widgets once and adds them to the bound root row. bind then gives each slot
 * that has a script the group and its index, and hides the rest, so the same four slots are reused
 * on every rebind.
 */
package com.alnoVo.module.script.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnoVo.R;
import android.support.v7.widget.RecyclerView;
import com.alnoVo.module.script.view.widget.XXGameScriptHorizonItem;
import com.alnoVo.model.ScriptGroupData;
import com.alnoVo.util.ScreenUtils;

import java.util.ArrayList;

public class HolderGameScriptHorizon extends RecyclerView.ViewHolder
{
    private Context context;

    @BindView(R.id.xx_holder_game_script_horizon_root)
    LinearLayout mHorizonRoot;

    @BindView(R.id.xx_holder_game_script_horizon_outer)
    FrameLayout mRootOuter;

    private ArrayList itemViews;
    private ScriptGroupData scriptGroup;
    public static int layoutId = R.layout.xx_holder_game_script_horizon;

    public HolderGameScriptHorizon(View itemView)
    {
        super(itemView);
        // Binding must happen before the loop below, because the loop adds children to
        // mHorizonRoot.
        ButterKnife.bind(this, itemView);
        itemViews = new ArrayList();
        context = itemView.getContext();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        for (int i = 0; i < 4; i++) {
            XXGameScriptHorizonItem itemView2 = new XXGameScriptHorizonItem(context);
            itemViews.add(itemView2);
            mHorizonRoot.addView(itemView2, params);
        }
    }

    public void bind(ScriptGroupData scriptGroup) {
        this.scriptGroup = scriptGroup;
        if (this.scriptGroup.isShowBottomSpace()) {
            // This is 10 dp in pixels; for example, density 2.75 gives 27.5, which the cast
            // truncates to 27 px.
            mRootOuter.setPadding(0, 0, 0, (int) (10 * ScreenUtils.getDensity()));
        } else {
            // Resetting to zero matters because a recycled holder keeps the padding of the group
            // bound before.
            mRootOuter.setPadding(0, 0, 0, 0);
        }
        ArrayList scripts = this.scriptGroup.getScripts();
        for (int i = 0; i < 4; i++) {
            // Scripts past index 3 are never shown. INVISIBLE rather than GONE keeps an empty
            // slot's space, so two scripts fill only the first two of the four positions.
            if (i < scripts.size()) {
                ((XXGameScriptHorizonItem) itemViews.get(i)).setVisibility(View.VISIBLE);
                ((XXGameScriptHorizonItem) itemViews.get(i)).bind(this.scriptGroup, i);
            } else {
                ((XXGameScriptHorizonItem) itemViews.get(i)).setVisibility(View.INVISIBLE);
            }
        }
    }
}
