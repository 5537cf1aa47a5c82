/*
 * Runs dumpsys activity as a child process and writes each line of its standard output to the log.
 */
package com.zenvania.shellserver.utils;

import com.zenvania.utils.LogTool;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class TestDumpUtil {
    private static final String TAG = "TestDumpUtil";

    public static void dumpActivity() {
        System.out.println("Hello, dumpActivity");
        String line;
        InputStreamReader inputStreamReader;
        Process process = null;

        // adb shell dumpsys activity
        String cmd = "dumpsys activity";
        try {
            process = Runtime.getRuntime().exec(cmd);
            inputStreamReader = new InputStreamReader(process.getInputStream());
            BufferedReader reader = new BufferedReader(inputStreamReader);
            // readLine blocks until the process writes a line or closes its output, so the loop
            // ends only when the command's output ends. Standard error is not read.
            while ((line = reader.readLine()) != null) {
                LogTool.i(TAG, line);
            }
            if (reader != null) {
                reader.close();
            }
            process.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
