package com.zenvania.utils;

import java.io.File;

/**
 * Tells a package's process state from /proc: NOT_RUNNING (1) when no process runs it, else by its
 * oom_score_adj: FOREGROUND (2) at 0 or below, VISIBLE (3) below BACKGROUND_ADJ, BACKGROUND (4) above.
 */
public class CheckAppStateUtils {

    public static final int NOT_RUNNING = 1;
    public static final int FOREGROUND = 2;
    public static final int VISIBLE = 3;
    public static final int BACKGROUND = 4;

    private static final int BACKGROUND_ADJ = 200;

    public static int check(String pkgName) {
        File[] procs = new File("/proc").listFiles();
        if (procs == null) {
            return NOT_RUNNING;
        }
        for (File proc : procs) {
            if (!proc.getName().matches("\\d+")) {
                continue;
            }
            String cmdline = FileUtils.readFile(new File(proc, "cmdline").getPath(), FileUtils.CHARSET).toString();
            if (!cmdline.split("\0")[0].trim().equals(pkgName)) {
                continue;
            }
            String adj = FileUtils.readFile(new File(proc, "oom_score_adj").getPath(), FileUtils.CHARSET).toString().trim();
            try {
                int score = Integer.parseInt(adj);
                return score <= 0 ? FOREGROUND : score < BACKGROUND_ADJ ? VISIBLE : BACKGROUND;
            } catch (NumberFormatException e) {
                return BACKGROUND;
            }
        }
        return NOT_RUNNING;
    }
}
