package com.alnoVo.script;

/**
 * EventBus events of the user's scripts.
 */
public class ScriptEvents {

    /** A local script file was removed. */
    public static class RemoveLocalScriptEvent {
    }

    /** A script was removed from "my scripts". */
    public static class RemoveScriptEvent {
    }
}
