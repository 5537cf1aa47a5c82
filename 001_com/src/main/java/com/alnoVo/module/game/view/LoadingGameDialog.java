package com.alnoVo.module.game.view;

import android.content.Context;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.dialog2.BaseDialog;

/**
 * Spinner shown while a game starts (id 10005); it can't be cancelled, the starter closes it.
 */
public class LoadingGameDialog extends BaseDialog {

    public LoadingGameDialog(Context context) {
        super(context, null);
        setContentView(R.layout.dialog_loading_game);
    }

    @Override
    public boolean isCancelable() {
        return false;
    }
}
