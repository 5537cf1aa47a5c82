package com.alnoVo.global;

import java.util.HashMap;

/**
 * What the screens know of the games for the session: the games of the user's game list by package
 * name (a gift for one of them opens the game), the installed games with an update by package name,
 * and the plugins with an update by plugin id.
 */
public class GameCacheHolder {

    public static HashMap<String, Object> gameMap = new HashMap<String, Object>();

    public static HashMap<String, Object> gameUpdates = new HashMap<String, Object>();

    public static HashMap<Integer, Object> pluginUpdates = new HashMap<Integer, Object>();
}
