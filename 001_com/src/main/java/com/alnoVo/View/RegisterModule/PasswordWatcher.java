package com.alnoVo.View.RegisterModule;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hides the register step's error line once the password is edited.
 */
class PasswordWatcher implements TextWatcher {
    private final RegisterBaseActivity activity;

    PasswordWatcher(RegisterBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.hideError();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
