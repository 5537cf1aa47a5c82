package com.alnoVo.model;

import com.alnoVo.proto.ScriptProto;

import java.util.ArrayList;

/**
 * Row model of HolderGameScriptHorizon: up to four scripts of one game side by side, with or
 * without a gap below the row.
 */
public class ScriptGroupData {
    private ArrayList<ScriptProto.ScriptItem> scripts;
    private boolean showBottomSpace;

    public ScriptGroupData(ArrayList<ScriptProto.ScriptItem> scripts, boolean showBottomSpace) {
        this.scripts = scripts;
        this.showBottomSpace = showBottomSpace;
    }

    public ArrayList<ScriptProto.ScriptItem> getScripts() {
        return scripts;
    }

    public boolean isShowBottomSpace() {
        return showBottomSpace;
    }
}
