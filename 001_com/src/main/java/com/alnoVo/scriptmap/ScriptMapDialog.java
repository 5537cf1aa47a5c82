package com.alnoVo.scriptmap;

import android.content.Context;

import com.alnoVo.dialog.DialogListener;
import com.alnoVo.module.float_view.view.FloatCommonDialog;

/**
 * Offers the senior membership a script needs (SeniorVersionAop shows it). The caller sets only the
 * listeners: the dialog holds its own title, message and buttons, the negative one opening the
 * purchase page and the positive one closing it.
 */
public class ScriptMapDialog extends FloatCommonDialog {

    public ScriptMapDialog(Context context, DialogListener.DialogConfig config) {
        super(context, withTexts(config));
    }

    /** Puts the gate's texts into config (an activity's dialog host shows them too). */
    public static DialogListener.DialogConfig withTexts(DialogListener.DialogConfig config) {
        config.title = "高级会员";
        config.message = "该脚本需要开通高级会员服务才能安装和使用";
        config.positiveText = "关闭";
        config.negativeText = "开通会员";
        return config;
    }
}
