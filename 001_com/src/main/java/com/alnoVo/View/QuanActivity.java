package com.alnoVo.View;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alnoVo.R;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.config.SharedPrefs;

/**
 * The find page's speed page (intent_key 0): the game speed switch of the floating window
 * ("is_open_xx_speed", on by default). intent_key 1 opens it under the circle's title (圈子), which
 * has no page of its own here.
 */
public class QuanActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_quan);
		XxTopbar topbar = (XxTopbar) findViewById(R.id.top_bar);
		topbar.setTitle(getIntent().getIntExtra("intent_key", 0) == 1 ? "圈子" : "加速");
		topbar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		CheckBox speedSwitch = (CheckBox) findViewById(R.id.speed_switch);
		speedSwitch.setChecked(SharedPrefs.getBoolean("is_open_xx_speed", true));
		speedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPrefs.putBoolean("is_open_xx_speed", isChecked);
			}
		});
	}
}
