package com.alnoVo.Widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One preset amount of the tip dialog; the chosen one is drawn checked.
 */
public class TipItemView extends TextView {
    private boolean checked;

    public TipItemView(Context context) {
        this(context, null);
    }

    public TipItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setChecked(false);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        setBackgroundColor(checked ? Color.parseColor("#F5A623") : Color.parseColor("#EEEEEE"));
        setTextColor(checked ? Color.WHITE : Color.parseColor("#333333"));
    }
}
