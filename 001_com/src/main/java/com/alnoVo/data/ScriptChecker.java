package com.alnoVo.data;

import android.content.Context;

import com.alnoVo.Model.PluginModel;
import com.fenbevik.main.ScriptRunner;
import com.proto.message.ScriptConfig;

import java.io.File;

/**
 * Which scripts are on the device: a script is there once its file has been downloaded to its
 * place (ScriptRunner.getScriptPath).
 */
public class ScriptChecker {

    public ScriptChecker(Context context) {
    }

    public boolean isInstalled(int scriptId) {
        return findById(scriptId) != null;
    }

    /** The script with that id, or null when its file is not there. */
    public PluginModel findById(int scriptId) {
        File file = new File(ScriptRunner.getScriptPath(scriptId));
        if (!file.isFile()) {
            return null;
        }
        return new PluginModel(scriptId, file.getPath(), ScriptConfig.getDefaultInstance());
    }
}
