/*
 * Game speed plugin that supplies a GameSpeedView as its panel and an XXIpcGameSpeedController as
 * its IPC link. The base class passes in the port when it builds the controller.
 */
package com.alnoVo.GameSpeed;

import android.content.Context;
import android.view.View;

import com.alnoVo.DanMuKu.View.GameSpeedView;
import com.alnoVo.DanMuKu.plugin.apk.IXXClickBlankListener;
import com.alnoVo.DanMuKu.plugin.apk.XXIpcController;
import com.alnoVo.DanMuKu.plugin.apk.XXPluginBase;

public class XXPluginSpeed extends XXPluginBase {

    public XXPluginSpeed(Context context) {
        super(context);
    }

    @Override
    public View getView(Context context, float v, IXXClickBlankListener iXXClickBlankListener) {
        // A new view is built on every call; the scale value and blank-click listener are not
        // used.
        GameSpeedView gameSpeedView =   new GameSpeedView(context);
        return gameSpeedView;
    }

    @Override
    public String getToastStr() {
        return "XXPluginSpeed";
    }

    @Override
    protected XXIpcController createIpcController(int i) {
        return new XXIpcGameSpeedController(i);
    }

    @Override
    protected void onInitResult(boolean b) {

    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void destroy(){
        // Releases through GameSpeedView's static method rather than through any stored view
        // instance.
        GameSpeedView.release();
    }
}
