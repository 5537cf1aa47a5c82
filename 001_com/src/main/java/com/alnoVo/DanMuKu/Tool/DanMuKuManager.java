package com.alnoVo.DanMuKu.Tool;

import android.content.Context;
import android.content.Intent;

import com.alnoVo.DanMuKu.Main.DanMuKuService;
import com.alnoVo.View.xxApplication;
import com.alnoVo.data.InstallChecker;
import com.proto.model.GameSoftData;
import com.proto.model.PluginInfo;

import java.util.Hashtable;
import java.util.Map;

/**
 * Starts and stops the in-game overlay (DanMuKuService) and keeps the plugins of its game, with
 * the installed version of each.
 */
public class DanMuKuManager {

    /** Plugins of the overlay's game by id. */
    public static Map<Integer, PluginInfo> pluginMap = new Hashtable<>();
    /** Installed version of each plugin by id. */
    public static Map<Integer, String> versionMap = new Hashtable<>();

    private static final DanMuKuManager instance = new DanMuKuManager();

    public static DanMuKuManager getInstance() {
        return instance;
    }

    /** The plugin of id, in its installed version when it is installed. */
    public static PluginInfo createPlugin(Context context, int pluginId) {
        InstallChecker.Installed installed = new InstallChecker(context).getInstalled(pluginId);
        return installed != null ? installed.getInfo() : PluginInfo.newBuilder().setId(pluginId).build();
    }

    /**
     * Starts the overlay over the current game with plugin pluginId; mode is the service's start
     * mode, launchAfterInstall whether the plugin runs once it is in.
     */
    public void start(Context context, int pluginId, int mode, boolean launchAfterInstall) {
        Intent intent = new Intent(context, DanMuKuService.class);
        if (xxApplication.currentGame != null) {
            intent.putExtra("GamePkgName", xxApplication.currentGame);
        }
        intent.putExtra("GameSoftDataV2", GameSoftData.newBuilder().addPluginId(pluginId).build().toByteArray());
        intent.putExtra(DanMuKuService.EXTRA_START_MODE, mode);
        intent.putExtra("LaunchAfterInstall", launchAfterInstall);
        context.startService(intent);
    }

    /** Stops the overlay; its windows go and its state is reset. */
    public void stop(Context context) {
        if (DanMuKuService.instance != null) {
            DanMuKuService.instance.stopGameService();
        } else {
            context.stopService(new Intent(context, DanMuKuService.class));
        }
    }
}
