package com.alnoVo.floatconfig;

import com.alnoVo.dialog.DialogListener;

/**
 * Configs handed to the floating window pages that ViewFactory builds, one per kind of page.
 */
public final class FloatViewConfig {

    private FloatViewConfig() {
    }

    /** A page with a title over a text, or over a web page when url is set. */
    public static class SelectModeConfig extends DialogListener.BaseConfig {
        public String title;
        public String content;
    }

    /** A danmu message in full. */
    public static class DanmuDetailConfig extends SelectModeConfig {
    }

    /** The settings a script asks for before it runs. */
    public static class ScriptSettingsConfig extends SelectModeConfig {
    }

    /** The report form for a message or user. */
    public static class ReportFormConfig extends SelectModeConfig {
    }

    /** The complaint form for a game's assist. */
    public static class ComplainConfig extends SelectModeConfig {
    }

    /** Picks a number between min and max; the listener hears the pick. */
    public static class PickNumConfig extends SelectModeConfig {
        public int min;
        public int max;
        public int value;
        public PickListener listener;

        public interface PickListener {
            void onPick(int value);
        }
    }

    /** Download of one OCR library. */
    public static class OcrDownloadConfig extends com.alnoVo.floatwindow.config.DialogConfig {
    }
}
