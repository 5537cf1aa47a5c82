package com.TeldeLin.View.InputSystem;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.alnoVo.DanMuKu.Main.ScreenInfo;
import com.alnoVo.R;

class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final InputSystemView view;

    LayoutChangeListener(InputSystemView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        this.view.layout.getWindowVisibleDisplayFrame(rect);
        // part of the screen not covered by the visible window frame
        int kh = ScreenInfo.screenHeight - (rect.bottom - rect.top);
        // The view is only updated when the hidden height changes, not on every layout pass.
        if (this.view.keyboardHeight != kh) {
            this.view.keyboardHeight = kh;
            // Showing the keyboard always hides the panel.
            if (this.view.isKeyboardVisible()) {
                this.view.expressionView.setVisibility(View.GONE);
                this.view.expressionButton.setImageResource(R.drawable.icon_chat_expression);
            } else if (this.view.expressionShown) {
                this.view.expressionView.setVisibility(0);
                this.view.expressionButton.setImageResource(R.drawable.btn_publish_post_keyboard_seletor);
            }
        }
    }
}
