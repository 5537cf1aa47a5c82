package com.alnoVo.View.RegisterModule;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alnoVo.DialogView.DialogUtil;
import com.alnoVo.View.base.BaseActivity;

/**
 * Base of the register and phone-binding steps: the inline error line, the loading state, toasts and tips.
 */
public class RegisterBaseActivity extends BaseActivity {

    protected View errorLayout;
    protected TextView errorText;
    protected boolean isLoading = false;

    /**
     * Shows message in the screen's error line.
     */
    public void showError(String message) {
        if (errorText != null) {
            errorText.setText(message);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideError() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showTip(String message) {
        DialogUtil.showTip(this, message);
    }

    public void showLoading(Context context) {
        isLoading = true;
        showLoadingDialog();
    }

    public void dismissLoading(Context context) {
        isLoading = false;
        dismissLoadingDialog();
    }
}
