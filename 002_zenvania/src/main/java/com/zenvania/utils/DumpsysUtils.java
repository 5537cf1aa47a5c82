/*
 * Inspects process and activity state by running shell commands through SuShellTool and scanning
 * the captured output line by line. ps output backs appIsRunning, while dumpsys activity output
 * backs frontAppName, isFrontApp and testFindPackageName. Each call runs its command afresh, and
 * null or blank output makes the checks return false or null.
 */
package com.zenvania.utils;

public class DumpsysUtils {

    private final static String TAG = "DumpsysUtils";

    private static String getDumpsysString() {
        String dumpsys = SuShellTool.getInstance().execCommand("dumpsys activity", true).getSucMsg();
        return dumpsys;
    }

    private static String getPsString(String pkgname) {
        String ps = SuShellTool.getInstance().execCommand("ps", true).getSucMsg();
        return ps;
    }

    public static boolean appIsRunning(String pkg) {
        boolean isRunning = false;
        String psTxt = getPsString(pkg);
        if (psTxt != null && !psTxt.trim().isEmpty()) {
            String psString = psTxt;
            String[] lines = psString.split("\n");
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                // A line matches when its trimmed text ends with the package name, so a pkg:remote
                // process does not count.
                if (line.trim().endsWith(pkg)) {
                    isRunning = true;
                }
            }
        }
        return isRunning;
    }

    public static String frontAppName() {
        String className = null;
        String rawTxt = getDumpsysString();
        if (rawTxt != null && !rawTxt.trim().isEmpty()) {
            String dumpsysString = rawTxt;
            if (dumpsysString != null && !dumpsysString.trim().isEmpty()) {
                String[] lines = dumpsysString.split("\n");
                for (int i = 0; i < lines.length; i++) {
                    String line = lines[i];
                    // There is no break, so the last top-activity line decides the result; the
                    // keyword is compared case-insensitively.
                    if (line.toLowerCase().contains("top-activity")) {
                        className = findPackageName(line);
                    }
                }
            }
        }
        return className;
    }

    /***
     * 查找包名
     *
     * @param line
     * @return 包名
     */
    private static String findPackageName(String line) {
        try {
            int slashIndex = line.lastIndexOf("/");

            int colonIndex = line.lastIndexOf(":");

            String packageName = null;


            // Takes the text between the last colon and the last slash, e.g.
            // 123:com.example.app/u0a45 gives com.example.app; with no slash, or a colon after it,
            // null is returned.
            if (colonIndex < slashIndex) {
                packageName = line.substring(colonIndex + 1, slashIndex);
            }
            return packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /***
     * 测试
     */
    public static void testFindPackageName() {
        // Logs every dumpsys line followed by what findPackageName extracts from it, which is null
        // for most lines.
        String rawTxt = getDumpsysString();
        if (rawTxt != null && !rawTxt.trim().isEmpty()) {
            String dumpsysString = rawTxt;
            if (dumpsysString != null && !dumpsysString.trim().isEmpty()) {
                String[] lines = dumpsysString.split("\n");
                for (int i = 0; i < lines.length; i++) {
                    String line = lines[i];
                    LogTool.i(TAG, line);
                    LogTool.i(TAG, "Find packageName:" + findPackageName(line));
                }
            }
        }
    }

    public static boolean isFrontApp(String pkg) {
        boolean ishave = false;
        String rawTxt = getDumpsysString();
        if (rawTxt != null && !rawTxt.trim().isEmpty()) {
            String dumpsysString = rawTxt;
            if (dumpsysString != null && !dumpsysString.trim().isEmpty()) {
                String[] lines = dumpsysString.split("\n");
                for (int i = 0; i < lines.length; i++) {
                    String line = lines[i];
                    // Both sides are lowercased and matched as substrings, so any top-activity
                    // line containing the package name counts.
                    if (line.toLowerCase().contains("top-activity") && line.toLowerCase().contains(pkg.toLowerCase())) {
                        ishave = true;
                    }
                }
            }
        }
        return ishave;
    }


}
