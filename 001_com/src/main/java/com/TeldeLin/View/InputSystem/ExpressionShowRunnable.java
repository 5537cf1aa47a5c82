/*
 * When run, makes the expression panel of the InputSystemView it was built with visible.
 */
package com.TeldeLin.View.InputSystem;

import android.view.View;

class ExpressionShowRunnable implements Runnable {
    final InputSystemView view;

    ExpressionShowRunnable(InputSystemView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.expressionView.setVisibility(View.VISIBLE);
    }
}
