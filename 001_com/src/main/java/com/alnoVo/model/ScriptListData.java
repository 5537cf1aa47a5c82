package com.alnoVo.model;

import com.alnoVo.proto.ScriptProto;

import java.util.ArrayList;

/**
 * Row model of HolderScriptHorizon: up to four scripts shown side by side.
 */
public class ScriptListData {
    private ArrayList<ScriptProto.ScriptItem> scripts;

    public ScriptListData(ArrayList<ScriptProto.ScriptItem> scripts) {
        this.scripts = scripts;
    }

    public ArrayList<ScriptProto.ScriptItem> getScripts() {
        return scripts;
    }
}
