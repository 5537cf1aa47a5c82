package com.alnoVo.model;

import com.alnoVo.proto.ScriptProto;

/**
 * Row model of HolderScriptVertical: one script of a list and where the row sits in it.
 */
public class ScriptItemData {
    private ScriptProto.ScriptItem wrapper;
    private String source = "";
    private boolean bottomSpace = false;
    private boolean topItem = false;
    private boolean bottomItem = false;
    private int moduleType = 0;
    private int moduleIndex = 0;
    private int moduleId = 0;
    private String moduleName = "";
    private int index = 0;

    public ScriptItemData fromScript(ScriptProto.ScriptItem script) {
        this.wrapper = script;
        return this;
    }

    public ScriptProto.ScriptItem getWrapper() {
        return wrapper;
    }

    /**
     * Where the list came from, e.g. "Search_Result".
     */
    public String getSource() {
        return source;
    }

    public boolean hasBottomSpace() {
        return bottomSpace;
    }

    public boolean isTopItem() {
        return topItem;
    }

    public boolean isBottomItem() {
        return bottomItem;
    }

    public int getModuleType() {
        return moduleType;
    }

    public int getModuleIndex() {
        return moduleIndex;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    /**
     * Position of the row in its list.
     */
    public int getIndex() {
        return index;
    }

    public ScriptItemData setIndex(int index) {
        this.index = index;
        return this;
    }
}
