package com.alnoVo.Model;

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
