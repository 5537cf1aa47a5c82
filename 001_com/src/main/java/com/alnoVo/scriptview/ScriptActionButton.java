package com.alnoVo.scriptview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.Utils.ToastUtil;
import com.alnoVo.download.DownloadInfo;
import com.alnoVo.event.EventHub;
import com.alnoVo.event.ScriptRepositoryChangeEvent;
import com.alnoVo.prefs.PrefsUtils;

/**
 * Add button of a script: "添加" puts the script into the repository of added scripts,
 * "已添加" takes it out again. The repository is the list of script ids kept in the preferences;
 * every change posts a ScriptRepositoryChangeEvent so the script lists show the new state.
 */
public class ScriptActionButton extends TextView {
    public static final String KEY_ADDED_SCRIPTS = "ADDED_SCRIPT_IDS";

    /**
     * Told of a tap: onSecondaryClick when the script is added, onPrimaryClick when an added
     * script is taken out.
     */
    public interface Listener {
        void onPrimaryClick();

        void onSecondaryClick();
    }

    private DownloadInfo info;
    private Listener listener;
    private boolean floatMode = false;

    public ScriptActionButton(Context context) {
        super(context);
        init();
    }

    public ScriptActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setSingleLine(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info == null) {
                    return;
                }
                if (isAdded(info.getScriptId())) {
                    setAdded(info.getScriptId(), false);
                    if (listener != null) {
                        listener.onPrimaryClick();
                    }
                } else {
                    setAdded(info.getScriptId(), true);
                    if (!floatMode) {
                        ToastUtil.show(getContext(), "已添加到我的脚本");
                    }
                    if (listener != null) {
                        listener.onSecondaryClick();
                    }
                }
            }
        });
    }

    public void setData(DownloadInfo info) {
        this.info = info;
        showState();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * In the floating window the add is not confirmed by a toast over the game.
     */
    public void setFloatMode(boolean floatMode) {
        this.floatMode = floatMode;
    }

    private void showState() {
        boolean added = isAdded(info.getScriptId());
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        if (added) {
            setText("已添加");
            setTextColor(Color.parseColor("#999999"));
            background.setStroke((int) getResources().getDisplayMetrics().density, Color.parseColor("#CCCCCC"));
            background.setColor(Color.WHITE);
        } else {
            setText("添加");
            setTextColor(Color.WHITE);
            background.setColor(Color.parseColor("#2A9BF4"));
        }
        setBackgroundDrawable(background);
    }

    private static boolean isAdded(int scriptId) {
        return ("," + PrefsUtils.getString(KEY_ADDED_SCRIPTS, "") + ",").contains("," + scriptId + ",");
    }

    private void setAdded(int scriptId, boolean added) {
        StringBuilder ids = new StringBuilder();
        for (String id : PrefsUtils.getString(KEY_ADDED_SCRIPTS, "").split(",")) {
            if (!id.isEmpty() && !id.equals(String.valueOf(scriptId))) {
                ids.append(ids.length() == 0 ? "" : ",").append(id);
            }
        }
        if (added) {
            ids.append(ids.length() == 0 ? "" : ",").append(scriptId);
        }
        PrefsUtils.putString(KEY_ADDED_SCRIPTS, ids.toString());
        showState();
        EventHub.getInstance().post(new ScriptRepositoryChangeEvent());
    }
}
