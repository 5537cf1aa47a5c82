/*
 * Recolours the owning view's send button after each text change, using one colour while the input
 * is empty and another once it holds any character.
 */
package com.TeldeLin.View.InputSystem;

import android.text.Editable;
import android.text.TextWatcher;

import com.alnoVo.R;

class InputTextWatcher implements TextWatcher {
    final InputSystemView view;

    InputTextWatcher(InputSystemView view) {
        this.view = view;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // No trim is done here, so input made only of spaces still gets the has-message colour.
        if (s.length() == 0) {
            this.view.sendButton.setTextColor(this.view.getResources().getColor(R.color.user_message_no_msg_btn_color));
        } else {
            this.view.sendButton.setTextColor(this.view.getResources().getColor(R.color.user_message_have_msg_btn_color));
        }
    }
}
