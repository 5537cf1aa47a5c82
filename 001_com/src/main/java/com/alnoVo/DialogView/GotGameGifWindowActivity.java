/*
 * Shows a received game gift code and lets the user copy it or open the game. The code is decoded
 * from the GameGifInfo protobuf bytes in the intent. If the extra is missing or fails to parse,
 * the activity finishes at once, so the click handlers can rely on gameGifInfo being set. Whether
 * the open-game button shows depends on the cached game map and on whether the package is
 * installed.
 */
package com.alnoVo.DialogView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.protocol.model.GameGifInfo;
import com.google.protobuf.InvalidProtocolBufferException;
import com.alnoVo.R;
import com.alnoVo.Utils.AppUtil;
import com.alnoVo.Utils.GameLauncher;
import com.alnoVo.global.GameCacheHolder;

public class GotGameGifWindowActivity extends Activity {

    GameGifInfo gameGifInfo;

    TextView codeView;
    View openGameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_got_gamegif);

        codeView = (TextView) findViewById(R.id.tv_code);
        openGameView = (TextView) findViewById(R.id.tv_open_game);

        if (getIntent().hasExtra("GameGifInfo")) {
            try {
                gameGifInfo = GameGifInfo.parseFrom(getIntent().getByteArrayExtra("GameGifInfo"));
                codeView.setText(gameGifInfo.getCode());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }

        // This is reached with null both when the extra is absent and when parsing throws, since
        // the catch only logs.
        if (gameGifInfo == null) {
            finish();
            return;
        }

        // Because && binds tighter than ||, the button is hidden when the game is in a non-null
        // cache map, or whenever the package is not installed.
        if (GameCacheHolder.gameMap != null && GameCacheHolder.gameMap.containsKey(gameGifInfo.getGamePackageName())
                || !AppUtil.isInstalled(this, gameGifInfo.getGamePackageName())) {
            openGameView.setVisibility(View.GONE);
        }

    }

    @SuppressLint("NewApi")
    public void onClickCopy(View view) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("code", codeView.getText()));

        Toast.makeText(this, "已复制到剪切板上", 200).show();
    }

    public void onClickCancel(View v) {
        finish();
    }

    public void onClickOpenGame(View v) {
        GameLauncher.launch(gameGifInfo.getGamePackageName(), this, "");
    }


}
