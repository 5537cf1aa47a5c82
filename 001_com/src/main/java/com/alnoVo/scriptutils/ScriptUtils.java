package com.alnoVo.scriptutils;

import com.alnoVo.proto.ScriptProto;

/**
 * Reads the id and name of a script list item, whichever of its two forms it carries.
 */
public class ScriptUtils {

    /**
     * The script's id; 0 for a type 0 item, whose wrapper detail has no id.
     */
    public static int getScriptId(ScriptProto.ScriptItem item) {
        if (item.getType() == 0) {
            return 0;
        }
        return item.getDetail().getId();
    }

    public static String getScriptName(ScriptProto.ScriptItem item) {
        if (item.getType() == 0) {
            return item.getWrapperDetail().getName();
        }
        return item.getDetail().getName();
    }
}
