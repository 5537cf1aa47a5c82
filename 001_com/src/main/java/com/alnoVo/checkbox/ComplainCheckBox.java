package com.alnoVo.checkbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * One complaint type of the complaint form; the form keeps one of them checked.
 */
public class ComplainCheckBox extends CheckBox {

    public ComplainCheckBox(Context context) {
        super(context);
    }

    public ComplainCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
