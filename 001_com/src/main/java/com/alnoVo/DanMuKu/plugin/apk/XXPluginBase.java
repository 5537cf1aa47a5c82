package com.alnoVo.DanMuKu.plugin.apk;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A game plugin shown in the floating window: its panel view and its command channel to the game.
 * init(port) opens the channel off the main thread and reports the result to onInitResult.
 */
public abstract class XXPluginBase {

    /** The open channel of each plugin, by socket name, for the panels that send on it. */
    private static final Map<String, XXIpcController> controllers = new HashMap<String, XXIpcController>();

    protected Context context;
    protected XXIpcController ipcController;

    public XXPluginBase(Context context) {
        this.context = context;
    }

    public abstract View getView(Context context, float scale, IXXClickBlankListener listener);

    public abstract String getToastStr();

    protected abstract XXIpcController createIpcController(int port);

    protected abstract void onInitResult(boolean success);

    public abstract int getViewType();

    public void init(final int port) {
        ipcController = createIpcController(port);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = ipcController.connect();
                if (success) {
                    synchronized (controllers) {
                        controllers.put(ipcController.getSocketBaseName(), ipcController);
                    }
                }
                onInitResult(success);
            }
        }).start();
    }

    /** The open channel of that name, or null when none is open. */
    public static XXIpcController getIpcController(String socketBaseName) {
        synchronized (controllers) {
            XXIpcController controller = controllers.get(socketBaseName);
            return controller != null && controller.isConnected() ? controller : null;
        }
    }

    public void destroy() {
        if (ipcController != null) {
            synchronized (controllers) {
                controllers.remove(ipcController.getSocketBaseName());
            }
            ipcController.close();
        }
    }
}
