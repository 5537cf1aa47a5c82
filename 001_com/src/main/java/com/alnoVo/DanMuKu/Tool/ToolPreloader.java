package com.alnoVo.DanMuKu.Tool;

import com.alnoVo.Configs.Params;

import java.io.File;

/**
 * Prepares what the overlay's pages read before they are first opened: the local script folder.
 */
public class ToolPreloader {
    public static void init() {
        new File(Params.localScriptPath).mkdirs();
    }
}
