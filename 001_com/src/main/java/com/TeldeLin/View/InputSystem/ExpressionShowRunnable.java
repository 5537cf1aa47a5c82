package com.TeldeLin.View.InputSystem;

/**
 * Only makes the panel visible. It does not set expressionShown or change the button icon.
 */
class ExpressionShowRunnable implements Runnable {
    final InputSystemView view;

    ExpressionShowRunnable(InputSystemView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.expressionView.setVisibility(0);
    }
}
