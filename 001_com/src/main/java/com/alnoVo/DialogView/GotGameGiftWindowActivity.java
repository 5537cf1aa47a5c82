package com.alnoVo.DialogView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.protobuf.InvalidProtocolBufferException;
import com.protocol.gift.GiftInfo;
import com.alnoVo.R;
import com.alnoVo.Utils.GameLauncher;
import com.alnoVo.View.base.BaseActivity;

/**
 * Shows a received gift code with copy, cancel and open-game actions. The gift arrives as a
 * serialized GiftInfo under the "GameGifInfo" extra.
 */
public class GotGameGiftWindowActivity extends BaseActivity implements View.OnClickListener {

    GiftInfo  gameGiftData;

    View               rightButton;

    TextView           codeView;

    View               leftButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_got_gamegift);

        this.codeView = (TextView) this.findViewById(R.id.tv_code);
        this.rightButton = (TextView) this.findViewById(R.id.button_right);
        this.leftButton = this.findViewById(R.id.button_left);
        this.rightButton.setOnClickListener(this);
        this.leftButton.setOnClickListener(this);

        if (this.getIntent().hasExtra("GameGifInfo")) {
            try {
                this.gameGiftData = GiftInfo.parseFrom(this.getIntent()
                        .getByteArrayExtra("GameGifInfo"));
                this.codeView.setText((this.gameGiftData.getCode()));
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }

        // Without parsed gift data the dialog closes at once, because onClickOpenGame dereferences
        // gameGiftData.
        if (this.gameGiftData == null) {
            this.finish();
        }
    }

    @SuppressLint("NewApi")
    public void onClickCopy(View v) {
        // Copies the text currently shown in codeView, not a value read from gameGiftData.
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Activity.CLIPBOARD_SERVICE);
        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText("code", this.codeView.getText());
        // Set the clipboard's primary clip.
        clipboard.setPrimaryClip(clip);

        Toast.makeText(this, "已复制到剪切板上", 200).show();
    }

    public void onClickCancel(View v) {
        this.finish();
    }

    public void onClickOpenGame(View v) {
        GameLauncher.launch(this.gameGiftData.getPackageName(), this, "");
        this.finish();
    }

    @Override
    public void onClick(View aV) {
        switch (aV.getId()) {
            case R.id.button_right:
                // Neither handler uses its View argument, so null is passed.
                this.onClickOpenGame(null);
                break;
            case R.id.button_left:
                this.onClickCancel(null);
                break;
        }
    }
}
