package com.alnoVo.DanMuKu.View.ScreenRecorde;

/**
 * Screen recording of newer systems: the files of the last recording (recordInfo), removed when
 * the overlay stops. Recording itself is not part of this build; recordInfo stays null.
 */
public class NewScreenRecorderActivity {

    public static class RecordInfo {
        public String inputPath;
        public String outputPath;
    }

    public static RecordInfo recordInfo;
}
