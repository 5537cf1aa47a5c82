/*
 * Local-script tab of the script list. It marks the list as local, opens forum links in a web page
 * dialog and starts a script from its file path when clicked. If the file is gone it reloads the
 * list instead, and any refresh event also reloads the scripts.
 */
package com.alnoVo.DanMuKu.View.Script;

import android.view.View;

import com.alnoVo.R;
import com.alnoVo.View.BaseScriptListView;
import com.alnoVo.download.DownloadInfo;
import com.alnoVo.floatwindow.config.WebPageConfig;
import com.alnoVo.module.common.utils.EventTracker;
import com.alnoVo.script.ScriptRuntimeManager;
import com.alnoVo.Utils.ToastUtil;
import com.alnoVo.dialog.DialogManager;

import java.io.File;

public class LocalScriptFragment extends BaseScriptListView {

    @Override
    protected void openUrl(String s){
        WebPageConfig pageConfig = new WebPageConfig();
        pageConfig.url = s;
        pageConfig.title = hostContext.getString(R.string.xx_forum);
        // The page config goes to the host dialog manager under id 2101, titled from a string
        // resource, with the given link as its URL.
        DialogManager.getInstance().getHost().show(2101, pageConfig);
    }


    @Override
    protected boolean isLocal(){
        return true;
    }

    @Override
    protected void onScriptClick(DownloadInfo downloadinfo, View view) {
        File file = new File(downloadinfo.getFilePath());
        String tape_text = "普通脚本";

        // A path that is missing or names a directory counts as absent; the reload after the toast
        // drops the stale entry from the list.
        if ( !file.exists() || !file.isFile() ){
            ToastUtil.show(hostContext, hostContext.getString(R.string.script_file_no_exist), true);
            reloadScripts();
        }
        else{
            // A start failure is printed and shown, and the run event below is only sent after a
            // successful start. Local scripts are tracked with ScriptID 0.
            try {
                ScriptRuntimeManager.getScriptClient().startLocalScript(file.getAbsolutePath());
            } catch (Exception ex) {
                ex.printStackTrace();
                ToastUtil.show(hostContext, "脚本启动失败", true);
                return;
            }

            EventTracker.getInstance().track("XXDREID_FWindow_TE_Tab_Run_Click", new Object[]{
                    "Location", "本地脚本",
                    "Tape", tape_text,
                    "ScriptID", 0
            });
        }
    }


    @Override
    public void refreshUI(final int i, final Object... objArray) {
        // The event type and arguments are ignored; every refresh is a full reload.
        this.reloadScripts();
    }

}
