package com.TeldeLin.View.InputSystem;

import android.view.MotionEvent;
import android.view.View;

import com.alnoVo.tools.KeyboardUtil;

/**
 * The watcher's view must still hold inputEditText, so release() must not have run.
 */
class InputTouchListener implements View.OnTouchListener {
    final InputSystemView view;

    InputTouchListener(InputSystemView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!this.view.isKeyboardShown()) {
            KeyboardUtil.showKeyboard(this.view.context, this.view.inputEditText);
        }
        // Returning true consumes the touch, so the field does not run its own touch handling. The
        // keyboard is requested only when it is not already up.
        return true;
    }
}
