package com.alnoVo.DanMuKu.Emoji;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alnoVo.R;

/**
 * Send: the typed text (faces included) is kept as the panel's message and the input cleared;
 * an empty input only tells the user.
 */
class SendClickListener implements View.OnClickListener {
    private final FaceRelativeLayout layout;
    private final Context context;

    SendClickListener(FaceRelativeLayout layout, Context context) {
        this.layout = layout;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (FaceRelativeLayout.inputEditText == null || TextUtils.isEmpty(FaceRelativeLayout.inputEditText.getText().toString().trim())) {
            Toast.makeText(context, R.string.face_send_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        layout.hiderEditText.setText(FaceRelativeLayout.inputEditText.getText());
        FaceRelativeLayout.inputEditText.setText("");
    }
}
