package com.alnoVo.DanMuKu.View.Script;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.floatview.BaseFloatView;
import com.alnoVo.support.LoginUtil;

/**
 * Floating window header (id 1612): the logged-in user's nickname, or the log-in hint.
 */
public class ScriptHeaderView extends BaseFloatView {

    public ScriptHeaderView(Context context) {
        super(context, null);
        View.inflate(context, R.layout.float_view_script_header, this);
        TextView name = (TextView) findViewById(R.id.float_script_header_name);
        name.setText(LoginUtil.isLoggedIn() ? LoginUtil.getUserInfo().getNickName() : context.getString(R.string.float_login_hint));
        initWindowParams();
    }
}
