/*
 * Shows a hint about volume-key control with two buttons. Each button forwards its click to a
 * listener from the dialog config and then dismisses the dialog. The constructor binds the buttons
 * after inflating the layout. The confirm and cancel actions dismiss without calling either
 * listener.
 */
package com.alnoVo.module.script.view;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alnoVo.R;
import com.alnoVo.dialog.DialogListener;
import com.alnoVo.dialog2.BaseDialog;
import com.alnoVo.util.ScreenUtils;

public class VolumeKeyControlHintDialog extends BaseDialog {
    @BindView(R.id.button_do_not_prompt_again)
    TextView mButtonDoNotPromptAgain;
    @BindView(R.id.button_i_know)
    TextView mButtonIKnow;
    Unbinder unbinder;

    public VolumeKeyControlHintDialog(Context context, DialogListener.DialogConfig dialogConfig) {
        super(context, dialogConfig);
        setContentView(R.layout.dialog_hint_for_volume_key_control);
        // Must come after setContentView, since the buttons are found under mContentView.
        unbinder = ButterKnife.bind(this, mContentView);

        // The config must supply positiveListener. It runs before the dialog is dismissed, so it
        // sees the dialog still showing.
        mButtonIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DialogListener.DialogConfig) mConfig).positiveListener.onClick(v);
                dismissSelf();
            }
        });
        // Same order for negativeListener, which the config must also supply.
        mButtonDoNotPromptAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DialogListener.DialogConfig) mConfig).negativeListener.onClick(v);
                dismissSelf();
            }
        });
    }

    private void dismissSelf() {
        dismiss();
    }

    @Override
    public void onHide() {

    }

    @Override
    public void setWindowAttributes() {
        super.setWindowAttributes();
        mWindowParams.width = ScreenUtils.dpToPx(getContext(), 300f);
        // The effective width is the screen width, the last value assigned.
        mWindowParams.width = ScreenUtils.getScreenWidth();
        mWindowParams.dimAmount = 0.5f;
        // FLAG_DIM_BEHIND with dimAmount 0.5 darkens the content behind the dialog to half.
        mWindowParams.flags = mWindowParams.flags + WindowManager.LayoutParams.FLAG_DIM_BEHIND;

    }


    @Override
    public void onDestroy() {
        // Unbinder.unbind throws if called again, so this must run once.
        unbinder.unbind();
    }

    @Override
    protected void onConfirmAction() {
        // Confirm and cancel only dismiss. Neither config listener runs on these paths.
        dismissSelf();
    }

    @Override
    protected void onCancel() {
        dismissSelf();
    }

}
