package com.alnoVo.params;

import com.alnoVo.dialog.DialogListener;
import com.alnoVo.download.DownloadInfo;
import com.alnoVo.proto.ScriptInfo;

/**
 * Configs of the floating window's script pages, handed to the dialog host with the page id:
 * the script a page is about (scriptInfo), a script page's params (ViewParams) and a web page to
 * open (ViewCommand, id 2101).
 */
public class FloatViewParams extends DialogListener.BaseConfig {
    public DownloadInfo scriptInfo;

    /** A script page (detail 1608, complaint 1609, tip rank 1611). */
    public static class ViewParams extends FloatViewParams {
        public int scriptId;
        public ScriptInfo.ScriptDetail detail;
    }

    /** A web page: its title and address (the floating window's web page config). */
    public static class ViewCommand extends com.alnoVo.floatwindow.config.WebPageConfig {
    }
}
