/*
 * Settings screen with two switches kept in PreferenceUtils: whether the floating window is shown
 * (isGuopanFloatShowing) and whether danmu is shielded (isDanmuShield). Both default to true when
 * unset. onCreate paints each switch from its stored value. Each click handler reads the current
 * value, flips it, repaints the icon and writes the new value back. The danmu row is visible only
 * while the floating window is enabled.
 */
package com.alnoVo.View.UserModule;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alnoVo.R;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.prefs.PreferenceUtils;

public class FloatWindowStateActivity extends BaseActivity {
    private ImageView floatWindowSwitch,danmuSwitch;
    private View danmuStateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_float_window_state);
        floatWindowSwitch = (ImageView) findViewById(R.id.iv_float_window);
        danmuSwitch = (ImageView) findViewById(R.id.iv_danmu);
        danmuStateLayout = findViewById(R.id.danmu_state_layout);

        boolean isFloatShowing = PreferenceUtils.getBoolean("isGuopanFloatShowing",true);
        if(!isFloatShowing){
            floatWindowSwitch.setBackgroundResource(R.drawable.icon_switch_off);
            danmuStateLayout.setVisibility(View.GONE);
        }else {
            floatWindowSwitch.setBackgroundResource(R.drawable.icon_switch_on);
            danmuStateLayout.setVisibility(View.VISIBLE);
        }

        // The danmu switch shows the inverse of the stored flag, so shielded is drawn as off. On a
        // fresh install both defaults are true: the float switch is on, the danmu row shows and
        // the danmu switch is off.
        boolean isDanmuShield = PreferenceUtils.getBoolean("isDanmuShield",true);
        if(isDanmuShield){
            danmuSwitch.setBackgroundResource(R.drawable.icon_switch_off);
        }else {
            danmuSwitch.setBackgroundResource(R.drawable.icon_switch_on);
        }
    }

    public void floatWindow(View v){
        // The stored flag is reread on every click instead of being kept in a field, and the icon
        // and preference are then set to its opposite.
        boolean isFloatShowing = PreferenceUtils.getBoolean("isGuopanFloatShowing",true);
        if(isFloatShowing){
            floatWindowSwitch.setBackgroundResource(R.drawable.icon_switch_off);
            PreferenceUtils.putBoolean("isGuopanFloatShowing",false);
            danmuStateLayout.setVisibility(View.GONE);
        }else {
            floatWindowSwitch.setBackgroundResource(R.drawable.icon_switch_on);
            PreferenceUtils.putBoolean("isGuopanFloatShowing",true);
            danmuStateLayout.setVisibility(View.VISIBLE);
        }
    }

    public void danmuState(View v){
        // Same reread-and-flip pattern as floatWindow, with the icon inverted relative to the
        // flag.
        boolean isDanmuShield = PreferenceUtils.getBoolean("isDanmuShield",true);
        if(isDanmuShield){
            danmuSwitch.setBackgroundResource(R.drawable.icon_switch_on);
            PreferenceUtils.putBoolean("isDanmuShield",false);
        }else {
            danmuSwitch.setBackgroundResource(R.drawable.icon_switch_off);
            PreferenceUtils.putBoolean("isDanmuShield",true);
        }
    }

    public void back(View v){
        finish();
    }
}
