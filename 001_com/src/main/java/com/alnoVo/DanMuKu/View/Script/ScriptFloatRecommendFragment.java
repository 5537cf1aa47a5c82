package com.alnoVo.DanMuKu.View.Script;

import android.content.Context;

import com.alnoVo.View.BaseScriptListView;

/**
 * The script menu's recommended tab: the first page of the server's script list.
 */
public class ScriptFloatRecommendFragment extends BaseScriptListView {

    public ScriptFloatRecommendFragment(Context context) {
    }
}
