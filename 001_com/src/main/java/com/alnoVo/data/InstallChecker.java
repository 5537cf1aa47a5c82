package com.alnoVo.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.proto.model.PluginInfo;

/**
 * Which plugins are installed, and in which version; kept in the preferences by plugin id.
 */
public class InstallChecker {
    private static final String PREFS = "installed_plugins";

    /** An installed plugin: its info. */
    public static class Installed {
        private final PluginInfo info;

        Installed(PluginInfo info) {
            this.info = info;
        }

        public PluginInfo getInfo() {
            return info;
        }
    }

    private final SharedPreferences prefs;

    public InstallChecker(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isInstalled(int pluginId) {
        return prefs.contains(String.valueOf(pluginId));
    }

    /** The installed plugin, or null. */
    public Installed getInstalled(int pluginId) {
        String version = prefs.getString(String.valueOf(pluginId), null);
        return version == null ? null : new Installed(PluginInfo.newBuilder().setId(pluginId).setVersion(version).build());
    }

    public Installed get(int pluginId) {
        return getInstalled(pluginId);
    }

    /** Whether the installed version is the offered one. */
    public boolean isLatest(PluginInfo offered) {
        Installed installed = getInstalled(offered.getId());
        return installed != null && installed.getInfo().getVersion().equals(offered.getVersion());
    }

    public void setInstalled(PluginInfo info) {
        prefs.edit().putString(String.valueOf(info.getId()), info.getVersion()).apply();
    }

    /** The installed plugin kept under the game uid uid, or null. */
    public Installed findByUid(int uid) {
        return getInstalled(uid);
    }
}
