/*
 * Single-label button that shows install, installed or update for a plugin (item type 0) or a
 * script (type 1), and starts the matching action when tapped. setData picks a refresh method by
 * type. Each refresh reads local install state and calls one of three show methods, which set
 * buttonState and the label's look, and the click listener switches on that state. Download and
 * install callbacks, plus ScriptEvents received through EventBus while the view is attached, run
 * the same refresh on the main thread. data must be set before the label is tapped or an event
 * arrives, since both read it without a null check.
 */
package com.alnoVo.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.proto.model.PluginInfo;
import com.alnoVo.proto.ScriptInfo;
import com.alnoVo.DanMuKu.Main.DanMuKuService;
import com.alnoVo.DanMuKu.Tool.DanMuKuManager;
import com.alnoVo.Model.PluginModel;
import com.alnoVo.R;
import com.alnoVo.data.InstallChecker;
import com.alnoVo.data.ScriptChecker;
import com.alnoVo.manager.DownloadStateListener;
import com.alnoVo.manager.PluginInstaller;
import com.alnoVo.manager.PluginLauncher;
import com.alnoVo.manager.PluginStateListener;
import com.alnoVo.module.script.event.ScriptEvent;
import com.alnoVo.module.script.util.ScriptStateUtil;
import com.alnoVo.Utils.VersionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XXPluginButton extends FrameLayout {


    /**
     * The only child view. It is inflated in initView and is the target of every show method and
     * of the click listener.
     */
    private TextView label;
    PluginData data;
    // 1001: installed, 1002: install, 1003: update
    int buttonState = 1002;
    PluginActionListener actionListener;
    /**
     * When true, a tap in install state calls DanMuKuManager.start instead of
     * PluginLauncher.install, and a tap in update state runs update or start instead of install.
     * It is set through the chainable setLaunchAfterInstall.
     */
    boolean launchAfterInstall = false;
    /**
     * Read only in the update branch, where together with launchAfterInstall it chooses start over
     * update.
     */
    boolean scriptReady;
    /**
     * Created lazily on the first refresh and reused afterwards.
     */
    private InstallChecker installChecker;
    private ScriptChecker scriptChecker;

    public XXPluginButton(Context context) {
        super(context);
        initView();
    }

    public XXPluginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.xx_widget_plugin_button, this);
        label = (TextView) findViewById(R.id.xx_widget_plugin_button_tv);
        label.setOnClickListener(clickListener);

    }

    public XXPluginButton setLaunchAfterInstall(boolean value){
        launchAfterInstall = value;
        return this;
    }


    /**
     * Types other than 0 and 1 trigger no refresh, so buttonState keeps its previous value (1002
     * at first).
     */
    public void setData(PluginData data) {
        this.data = data;
        if(data.getItem().getType() == 0){
            refreshDownloadState();
        }else if( data.getItem().getType() == 1){
            refreshScriptState();
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Type 0 handles all three states. Any other type acts only in state 1002, where it
            // installs the script through PluginInstaller.
            if(data.getItem().getType() == 0){
                switch (buttonState) {
                    case 1002:
                        if(actionListener != null){
                            actionListener.onInstallClick();
                        }
                        if(launchAfterInstall){
                            DanMuKuManager.getInstance().start(getContext(),data.getItem().getPlugin().getId(), DanMuKuService.START_MODE,launchAfterInstall);
                        }else {
                            PluginLauncher.getInstance().install(getContext(), data.getItem().getPlugin(),downloadCallback);
                        }
                        break;
                    // Already installed and current, so a tap does nothing.
                    case 1001:

                        break;
                    case 1003:
                        if(actionListener != null){
                            actionListener.onUpdateClick();
                        }
                        if(launchAfterInstall && scriptReady){
                            DanMuKuManager.getInstance().start(getContext(),data.getItem().getPlugin().getId(), DanMuKuService.START_MODE,launchAfterInstall);
                        }else if(launchAfterInstall ){
                            PluginLauncher.getInstance().update(getContext(), data.getItem().getPlugin(),downloadCallback);
                        }else {
                            PluginLauncher.getInstance().install(getContext(), data.getItem().getPlugin(),downloadCallback);
                        }

                        break;
                }
            }else {
                switch (buttonState){
                    case 1002:
                        if(actionListener != null){
                            actionListener.onInstallClick();
                        }
                        PluginInstaller.getInstance().install(getContext(), new PluginModel(data.getItem().getScript()),pluginCallback);
                        break;
                }
            }

        }
    };
    /**
     * Installed and latest shows the installed label. Installed but not latest compares the
     * installed version with the offered one: the update label appears only when
     * VersionUtils.compare returns -1, and any other result, such as 0 or 1, shows install. Not
     * installed shows install.
     */
    final void refreshDownloadState() {
        if(installChecker == null){
            installChecker = new InstallChecker(getContext());
        }
        PluginInfo symbolInfo = data.getItem().getPlugin();
        if (installChecker.isInstalled(symbolInfo.getId())) {
            if (installChecker.isLatest(symbolInfo)) {
                //已安装且为最新版
                showInstalledButton();
            } else {
                //已安装可更新
                if (VersionUtils.compare(installChecker.get(symbolInfo.getId()).getInfo().getVersion()
                        , symbolInfo.getVersion()) == -1) {
                    showUpdateButton();
                } else {
                    showInstallButton();
                }
            }
        } else {
            //未安装
            showInstallButton();
        }
    }

    /**
     * Scripts have no update state; the label is only install or installed.
     */
    final void refreshScriptState(){
        if(scriptChecker == null){
            scriptChecker = new ScriptChecker(getContext());
        }
        ScriptInfo scriptInfo = data.getItem().getScript();
        if(!scriptChecker.isInstalled( scriptInfo.getId() )){
            //未安装
            showInstallButton();
        }else {
            showInstalledButton();
        }
    }

    /**
     * Each show method sets buttonState together with the label, which keeps the click switch
     * matching what the user sees.
     */
    private void showInstallButton(){
        buttonState = 1002;
        label.setText(R.string.install);
        label.setBackgroundResource(R.drawable.xx_bg_download_btn_blue_selector);
        label.setTextColor(getContext().getResources().getColor(android.R.color.white));
    }

    private void showInstalledButton(){
        buttonState = 1001;
        label.setText(R.string.installed);
        label.setBackgroundResource(R.drawable.xx_bg_download_btn_blue_light);
        label.setTextColor(getContext().getResources().getColor(android.R.color.white));
    }

    private void showUpdateButton(){
        buttonState = 1003;
        label.setText(R.string.update);
        label.setBackgroundResource(R.drawable.xx_bg_download_btn_green_selector);
        label.setTextColor(getContext().getResources().getColor(android.R.color.white));
    }

    public XXPluginButton setActionListener(PluginActionListener listener){
        actionListener = listener;
        return this;
    }

    /**
     * Completion, failure and cancel all re-read install state, while progress is ignored. The
     * refresh changes views, so it is posted to the main looper whatever thread calls back.
     */
    DownloadStateListener downloadCallback = new DownloadStateListener() {
        @Override
        public void onComplete(PluginInfo symbolInfo) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    refreshDownloadState();
                }
            });

        }

        @Override
        public void onProgress(PluginInfo symbolInfo, int progress, int speed) {

        }

        @Override
        public void onFailed(PluginInfo symbolInfo) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    refreshDownloadState();
                }
            });
        }

        @Override
        public void onCancel(PluginInfo symbolInfo) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    refreshDownloadState();
                }
            });
        }
    };

    /**
     * Script counterpart of downloadCallback: every outcome posts refreshScriptState to the main
     * thread.
     */
    PluginStateListener pluginCallback = new PluginStateListener() {
        @Override
        public void onComplete(final PluginModel model) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    refreshScriptState();
                }
            });
        }

        @Override
        public void onFailed(PluginModel model) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    refreshScriptState();
                }
            });
        }

        @Override
        public void onCancel(PluginModel model) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    refreshScriptState();
                }
            });
        }
    };

    /**
     * Registering on attach and unregistering on detach keeps the two calls paired, and a detached
     * button receives no events.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery already runs on the UI thread, so the refresh is called directly. Only events
     * whose id matches this item count. States 1 to 5 all lead to the same refresh, chosen by
     * ScriptStateUtil.isScript rather than by item type, and other states are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssistEvent(ScriptEvent event) {
        if (event.getId() == ScriptStateUtil.getId(data.getItem())) {
            if (event.getState() == 1
                    || 2 == event.getState()
                    || event.getState() == 3) {
                if(ScriptStateUtil.isScript(data.getItem())){
                    refreshScriptState();
                }else {
                    refreshDownloadState();
                }
            } else if (event.getState() == 4
                    || 5 == event.getState()) {
                if(ScriptStateUtil.isScript(data.getItem())){
                    refreshScriptState();
                }else {
                    refreshDownloadState();
                }
            }
        }

    }
}
