package com.alnoVo.Utils;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.WindowManager;

/**
 * While a script runs, hands every change of the screen rotation to the script engine.
 */
public class ScriptOrientationObserver extends OrientationEventListener {
    private RunScriptTool tool;
    private Context context;
    private int lastRotation = -1;

    public ScriptOrientationObserver(RunScriptTool tool, Context context) {
        super(context);
        this.tool = tool;
        this.context = context;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        if (rotation != lastRotation) {
            lastRotation = rotation;
            tool.setScreenRotation(rotation);
        }
    }
}
