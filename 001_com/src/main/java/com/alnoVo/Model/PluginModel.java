package com.alnoVo.Model;

import com.alnoVo.proto.ScriptInfo;
import com.fenbevik.main.ScriptRunner;
import com.proto.message.ScriptConfig;

/**
 * A script on the device: its id, its file and its run settings.
 */
public class PluginModel {
    private final int scriptId;
    private final String filePath;
    private final ScriptConfig scriptConfig;

    public PluginModel(int scriptId, String filePath, ScriptConfig scriptConfig) {
        this.scriptId = scriptId;
        this.filePath = filePath;
        this.scriptConfig = scriptConfig;
    }

    /** A script of the store, at its place on the device (installed or not yet). */
    public PluginModel(ScriptInfo info) {
        this(info.getId(), ScriptRunner.getScriptPath(info.getId()), ScriptConfig.getDefaultInstance());
    }

    public int getScriptId() {
        return scriptId;
    }

    public String getFilePath() {
        return filePath;
    }

    public ScriptConfig getScriptConfig() {
        return scriptConfig;
    }
}
