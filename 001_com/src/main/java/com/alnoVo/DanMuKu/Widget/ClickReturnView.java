/*
 * A RelativeLayout that intercepts the back key and reports it through an optional BackKeyListener
 * set with setmOnClickBackKey.
 */
package com.alnoVo.DanMuKu.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

/**
 * @ClassName: ClickReturnView
 * @Desciption: 返回键点击监听
 */
public class ClickReturnView extends RelativeLayout {
    /**
     * 点击返回键监听事件
     */
    private BackKeyListener mOnClickBackKey;

    public ClickReturnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置点击监听事件
     */
    public void setmOnClickBackKey(BackKeyListener mOnClickBackKey) {
        this.mOnClickBackKey = mOnClickBackKey;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of a back press reaches the listener; returning true consumes it even
        // when no listener is set, while the key-up and all other keys go to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mOnClickBackKey != null) {
                mOnClickBackKey.onBackKey();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
