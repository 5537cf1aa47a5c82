package com.alnoVo.login;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.dialog.DialogManager;
import com.alnoVo.floatview.BaseFloatView;
import com.alnoVo.router.ActivityRouter;

/**
 * Floating window log-in prompt (id 120001): log in opens the app's log-in screen, cancel or a
 * tap outside closes the prompt.
 */
public class LoginView extends BaseFloatView {

    public LoginView(Context context) {
        super(context, null);
        View.inflate(context, R.layout.xx_dialog_common, this);
        ((TextView) findViewById(R.id.xx_dialog_title)).setText("提示");
        ((TextView) findViewById(R.id.xx_dialog_message)).setText(R.string.float_login_hint);
        TextView positive = (TextView) findViewById(R.id.xx_dialog_positive);
        positive.setText("马上登录");
        positive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().getHost().close(getFloatViewTag());
                ActivityRouter.build("login_single_instance").navigate(getContext());
            }
        });
        TextView negative = (TextView) findViewById(R.id.xx_dialog_negative);
        negative.setText("取消");
        negative.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().getHost().close(getFloatViewTag());
            }
        });
        initWindowParams();
        windowParams.width = windowParams.height = -2;
    }
}
