package com.alnoVo.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that carries the UID of the plugin its row is about.
 */
public class MyTextView extends TextView {
    private int pluginUID = -1;

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getPluginUID() {
        return pluginUID;
    }

    public void setPluginUID(int pluginUID) {
        this.pluginUID = pluginUID;
    }
}
