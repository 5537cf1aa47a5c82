package com.alnoVo.View;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.proto.ScriptInfo.ScriptDetail;
import com.alnoVo.util.DateUtil;

/**
 * The script's info on the old script detail page: name, description, game, author, version,
 * update time and notes, introduction, and the entry to its usage guide (shown when the script has
 * one; its click goes to the listener set by the page).
 */
public class ScriptDetailLayout extends ScrollView {

    private final View guideButton;

    public ScriptDetailLayout(Context context, ScriptDetail script) {
        super(context);
        // Opaque: the page it lies over has other views beneath.
        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(context).inflate(R.layout.layout_script_detail_info, this);
        setText(R.id.tv_script_name, script.getTitle());
        setText(R.id.tv_script_description, script.getDescription());
        setText(R.id.tv_script_game, context.getString(R.string.script_game_zone, script.getGameName()));
        setText(R.id.tv_script_author, context.getString(R.string.script_author, script.getAuthor().getName()));
        setText(R.id.tv_script_version, context.getString(R.string.script_version, script.getVersion()));
        setText(R.id.tv_script_update_time, context.getString(R.string.script_update_time,
                DateUtil.format(DateUtil.FORMAT, script.getUpdateTime())));
        setText(R.id.tv_script_update_info, script.getUpdateInfo());
        setText(R.id.tv_script_introduction, script.getIntroduction());
        guideButton = findViewById(R.id.tv_script_guide);
        guideButton.setVisibility(TextUtils.isEmpty(script.getTutorialUrl()) ? View.GONE : View.VISIBLE);
    }

    public void setOnClickGuideListener(OnClickListener listener) {
        guideButton.setOnClickListener(listener);
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
