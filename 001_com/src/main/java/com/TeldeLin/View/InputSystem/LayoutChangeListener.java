/*
 * On each global layout pass, works out how much of the screen height lies outside the visible
 * window frame and stores that as keyboardHeight. It switches between the keyboard and the
 * expression panel only when that value changes.
 */
package com.TeldeLin.View.InputSystem;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.alnoVo.R;
import com.alnoVo.util.ScreenUtils;

class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final InputSystemView view;

    LayoutChangeListener(InputSystemView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        this.view.inputLayout.getWindowVisibleDisplayFrame(rect);
        // part of the screen not covered by the visible window frame
        int kh = ScreenUtils.getScreenHeight() - (rect.bottom - rect.top);
        // Example: a screen height of 1920 and a frame from 0 to 1200 give 720. A later layout
        // that again gives 720 changes nothing; otherwise, with the keyboard hidden, the panel
        // opens only if expressionPending is set.
        if (this.view.keyboardHeight != kh) {
            this.view.keyboardHeight = kh;
            if (this.view.isKeyboardShown()) {
                this.view.expressionView.setVisibility(View.GONE);
                this.view.expressButton.setImageResource(R.drawable.icon_chat_expression);
            } else if (this.view.expressionPending) {
                this.view.expressionView.setVisibility(View.VISIBLE);
                this.view.expressButton.setImageResource(R.drawable.btn_publish_post_keyboard_seletor);
            }
        }
    }
}
