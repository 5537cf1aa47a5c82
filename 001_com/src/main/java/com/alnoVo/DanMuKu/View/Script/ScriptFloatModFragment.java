package com.alnoVo.DanMuKu.View.Script;

import com.alnoVo.View.BaseScriptListView;

/**
 * The script menu's mod tab: the server's scripts tagged "mod".
 */
public class ScriptFloatModFragment extends BaseScriptListView {

    @Override
    protected String listUrl() {
        return "http://api.games.example/script/list?start=0&count=20&tag=mod";
    }
}
