package com.alnoVo.model;

import com.alnoVo.proto.ScriptProto;

/**
 * Row model of HolderScriptVerticalWithIcon: one script of a list and where the row sits in it.
 */
public class ScriptItemWithIconData {
    private ScriptProto.ScriptItem wrapper;
    private int listType = 0;
    private int moduleIndex = 0;
    private int moduleId = 0;
    private String moduleName = "";
    private int index = 0;
    private boolean showDetail = true;

    public ScriptItemWithIconData fromScript(ScriptProto.ScriptItem script) {
        this.wrapper = script;
        return this;
    }

    public ScriptProto.ScriptItem getWrapper() {
        return wrapper;
    }

    /**
     * 0: a module list of the Me tab.
     */
    public int getListType() {
        return listType;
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

    public int getIndex() {
        return index;
    }

    public boolean canShowDetail() {
        return showDetail;
    }
}
