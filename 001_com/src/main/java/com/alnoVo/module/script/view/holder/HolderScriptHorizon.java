/*
 * Lays out up to four scripts of a ScriptListData side by side in one RecyclerView row. The
 * constructor builds four item widgets once, each with weight 1, and adds them to the bound root.
 * bind passes the list and the slot index to each widget that has a script. It makes the remaining
 * slots INVISIBLE so they keep their space.
 */
package com.alnoVo.module.script.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnoVo.R;
import android.support.v7.widget.RecyclerView;
import com.alnoVo.module.game.view.widget.FenbeVikHorizonItem;
import com.alnoVo.model.ScriptListData;

import java.util.ArrayList;

public class HolderScriptHorizon extends RecyclerView.ViewHolder
{
    private Context context;

    @BindView(R.id.xx_holder_script_horizon_root)
    LinearLayout mRoot;

    private ArrayList itemViews;
    private ScriptListData scriptGroup;
    public static int layoutId = R.layout.xx_holder_script_horizon;

    public HolderScriptHorizon(View itemView)
    {
        super(itemView);
        // The binding must run first, because the loop below adds views to mRoot.
        ButterKnife.bind(this, itemView);
        itemViews = new ArrayList();
        context = itemView.getContext();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        for (int i = 0; i < 4; i++) {
            FenbeVikHorizonItem itemView2 = new FenbeVikHorizonItem(context);
            itemViews.add(itemView2);
            mRoot.addView(itemView2, params);
        }
    }

    public void bind(ScriptListData scriptGroup) {
        this.scriptGroup = scriptGroup;
        ArrayList scripts = this.scriptGroup.getScripts();
        // Only the first four scripts are shown; for example, with one script, slot 0 is bound and
        // slots 1 to 3 are hidden.
        for (int i = 0; i < 4; i++) {
            if (i < scripts.size()) {
                ((FenbeVikHorizonItem) itemViews.get(i)).bind(this.scriptGroup, i);
            } else {
                ((FenbeVikHorizonItem) itemViews.get(i)).setVisibility(View.INVISIBLE);
            }
        }
    }
}
