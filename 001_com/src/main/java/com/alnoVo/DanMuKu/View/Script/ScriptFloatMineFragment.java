package com.alnoVo.DanMuKu.View.Script;

import android.content.Context;
import android.view.View;

import com.alnoVo.R;
import com.alnoVo.View.BaseScriptListView;
import com.alnoVo.Utils.UserUtils;
import com.alnoVo.dialog.DialogManager;
import com.alnoVo.support.LoginUtil;

/**
 * The script menu's "mine" tab: the scripts the logged-in user owns; logged out, a log-in prompt
 * that opens the floating log-in view.
 */
public class ScriptFloatMineFragment extends BaseScriptListView {

    /** Id of the floating log-in view. */
    private static final int LOGIN_VIEW = 120001;

    public ScriptFloatMineFragment(Context context) {
    }

    @Override
    protected String listUrl() {
        return "http://api.games.example/script/list?start=0&count=20&uid=" + UserUtils.getUid();
    }

    @Override
    protected void reloadScripts() {
        if (emptyView != null && !LoginUtil.isLoggedIn()) {
            scripts.clear();
            listView.setVisibility(View.GONE);
            emptyView.setText(R.string.float_login_hint);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogManager.getInstance().getHost().show(LOGIN_VIEW);
                }
            });
            return;
        }
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
        super.reloadScripts();
    }

    @Override
    public void onShow() {
        reloadScripts();
    }
}
