package com.alnoVo.event.script;

/**
 * Posted on the EventBus when the user has scored a script.
 */
public class ScriptScoreEvent {
}
