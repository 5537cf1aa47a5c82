package com.alnoVo.module.game.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.model.ScriptListData;
import com.alnoVo.module.common.utils.ThemeUtils;
import com.alnoVo.navigation.ScriptNavigator;
import com.alnoVo.proto.ScriptProto;
import com.alnoVo.scriptutils.ScriptUtils;
import com.alnoVo.widget.ScriptIconView;

/**
 * One slot of a horizontal script row: icon and name; a tap opens the script's detail.
 */
public class FenbeVikHorizonItem extends LinearLayout {
    private ScriptIconView icon;
    private TextView name;
    private ScriptProto.ScriptItem script;

    public FenbeVikHorizonItem(Context context) {
        super(context);
        initView();
    }

    public FenbeVikHorizonItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.xx_widget_script_horizon_item, this);
        icon = (ScriptIconView) findViewById(R.id.xx_widget_script_horizon_item_icon);
        name = (TextView) findViewById(R.id.xx_widget_script_horizon_item_name);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (script != null) {
                    ScriptNavigator.openDetail(ScriptUtils.getScriptId(script));
                }
            }
        });
    }

    /**
     * Shows the script at index of the row's scripts.
     */
    public void bind(ScriptListData data, int index) {
        setVisibility(View.VISIBLE);
        bind(data.getScripts().get(index));
    }

    protected void bind(ScriptProto.ScriptItem item) {
        script = item;
        String url = script.getType() == 0 ? script.getWrapperDetail().getIcon().getUrl() : script.getDetail().getIcon().getUrl();
        icon.setBackgroundResource(ThemeUtils.getThemeBackgroundRes());
        icon.loadIcon(url, ThemeUtils.getDefaultIconRes());
        name.setText(ScriptUtils.getScriptName(script));
    }
}
