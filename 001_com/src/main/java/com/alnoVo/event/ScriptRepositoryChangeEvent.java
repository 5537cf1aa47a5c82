package com.alnoVo.event;

/**
 * Posted when the scripts in the repository have changed, so script lists reload.
 */
public class ScriptRepositoryChangeEvent {
}
