package com.alnoVo.module.script.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.alnoVo.model.ScriptGroupData;
import com.alnoVo.module.game.view.widget.FenbeVikHorizonItem;

/**
 * One slot of a game's script row: icon and name; a tap opens the script's detail.
 */
public class XXGameScriptHorizonItem extends FenbeVikHorizonItem {

    public XXGameScriptHorizonItem(Context context) {
        super(context);
    }

    public XXGameScriptHorizonItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the script at index of the group's scripts.
     */
    public void bind(ScriptGroupData data, int index) {
        bind(data.getScripts().get(index));
    }
}
