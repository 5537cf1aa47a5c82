package com.alnoVo.module.script.util;

import com.alnoVo.common.widget.PluginData;

/**
 * Reads a plugin/script item whichever kind it is: type 1 is a script, any other a plugin.
 */
public class ScriptStateUtil {

    public static boolean isScript(PluginData.Item item) {
        return item.getType() == 1;
    }

    /** The script's id for a script, the plugin's id for a plugin. */
    public static int getId(PluginData.Item item) {
        return isScript(item) ? item.getScript().getId() : item.getPlugin().getId();
    }
}
