/*
 * AlertDialog subclass adding no behaviour; its constructor only forwards the context.
 */
package com.alnoVo.Widget;

import android.app.AlertDialog;
import android.content.Context;

public class MyDialog extends AlertDialog {
    public MyDialog(Context context) {
        super(context);
    }

}
