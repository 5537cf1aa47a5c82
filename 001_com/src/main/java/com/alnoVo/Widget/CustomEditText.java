package com.alnoVo.Widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The custom amount field of the tip dialog: checked like a preset amount while its value is the
 * chosen one.
 */
public class CustomEditText extends EditText {
    private boolean checked;

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChecked(false);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setBackgroundColor(checked ? Color.parseColor("#FDEBC8") : Color.parseColor("#EEEEEE"));
    }
}
