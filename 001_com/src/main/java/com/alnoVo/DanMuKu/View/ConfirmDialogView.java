/*
 * An empty RelativeLayout subclass that only forwards the three-argument view constructor.
 */
package com.alnoVo.DanMuKu.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ConfirmDialogView extends RelativeLayout {

	public ConfirmDialogView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
