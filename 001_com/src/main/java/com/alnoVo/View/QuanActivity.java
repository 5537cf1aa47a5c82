package com.alnoVo.View;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alnoVo.R;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Fragment.QuanFragment;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.config.SharedPrefs;

/**
 * The find page's speed and circle page, by intent_key: 0 the game speed switch of the floating
 * window ("is_open_xx_speed", on by default), 1 the circle (圈子): the circle page of the game last
 * opened in a detail (QuanFragment).
 */
public class QuanActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_quan);
		XxTopbar topbar = (XxTopbar) findViewById(R.id.top_bar);
		boolean circle = getIntent().getIntExtra("intent_key", 0) == 1;
		topbar.setTitle(circle ? "圈子" : "加速");
		topbar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		CheckBox speedSwitch = (CheckBox) findViewById(R.id.speed_switch);
		if (circle) {
			speedSwitch.setVisibility(View.GONE);
			getSupportFragmentManager().beginTransaction().add(R.id.quan_content, new QuanFragment()).commit();
			return;
		}
		speedSwitch.setChecked(SharedPrefs.getBoolean("is_open_xx_speed", true));
		speedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPrefs.putBoolean("is_open_xx_speed", isChecked);
			}
		});
	}
}
