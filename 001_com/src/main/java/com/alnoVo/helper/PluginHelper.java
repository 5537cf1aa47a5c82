package com.alnoVo.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.alnoVo.DBHelper.UserGameDao;
import com.alnoVo.DBHelper.UserPluginDao;
import com.alnoVo.Model.UserGame;
import com.alnoVo.Model.UserPlugin;
import com.alnoVo.Utils.CheckPlugins;
import com.alnoVo.Utils.OpenApp;
import com.alnoVo.Utils.RunScriptTool;
import com.alnoVo.Utils.WriteNativeFile;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;

/**
 * The plugins (assists) of the user's games: asking the server for an assist a game lacks, and
 * starting a game with its plugin.
 */
public class PluginHelper {
    private static final String REQUEST_ASSIST_URL = "http://api.games.example/requestassist.php";

    private Context context;

    public PluginHelper(Context context) {
        this.context = context;
    }

    /** Asks for an assist for the game; the handler gets what 0 once the server took the request. */
    public void requestAssist(String packageName, final Handler handler) {
        HttpClient.post(REQUEST_ASSIST_URL + "?pkg=" + Uri.encode(packageName), new byte[0], new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, Object object) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(int code, Object object) {
            }
        });
    }

    /**
     * Starts the game. Broken plugin folders are dropped first; a game whose plugin is switched on
     * gets the plugin's files deployed and the plugin run before it opens.
     */
    public boolean launchGame(String packageName) {
        try {
            CheckPlugins.checkPlugin(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserGame game = new UserGameDao(context).find(packageName);
        if (game != null && game.getPluginUID() > 0) {
            UserPluginDao pluginDao = new UserPluginDao(context);
            UserPlugin plugin = pluginDao.find(game.getPluginUID());
            if (plugin != null && plugin.getSwitch() == UserPlugin.PLUGIN_ON) {
                WriteNativeFile.write(context, game.getPluginUID(), packageName);
                RunScriptTool.getInstance().start(plugin.getMessage().getSbInfo().getName(),
                        context.getDir("plugin", Context.MODE_PRIVATE) + "/" + game.getPluginUID());
            }
        }
        return OpenApp.open(packageName, context);
    }
}
