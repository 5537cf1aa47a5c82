/*
 * Asks the user whether to download a plugin. onCreate fills in the prompt, prepares an intent for
 * PluginDownloadActivity and sets result code 1. ok adds the extras, starts that activity and
 * closes the screen, while cancel only closes it.
 */
package com.alnoVo.DialogView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.View.PluginDownloadActivity;
import com.zalraRel.XXProto.ZalraRel;

/**
 * 显示默认的插件
 */
public class DefaultPluginWindowActivity extends BaseActivity {
	Intent intent;
	private TextView defaultplugin_text;
	public static ZalraRel.SoftwareObject object;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_new_defaultplugin);
		defaultplugin_text = (TextView) findViewById(R.id.content);
		defaultplugin_text.setText("你使用的是定制版叉叉助手，马上下载《我叫MT》辅助？");
		// The intent is only built here and gets its extras in ok, so ok relies on onCreate having
		// run first.
		intent = new Intent();
		intent.setClass(this, PluginDownloadActivity.class);
		// The result is set during creation, so the screen reports result code 1 whether it closes
		// through ok, cancel or back.
		setResult(1);
	}

	public void ok(View view) {
		// PluginDownloadActivity reads these extras. assistID 100 is passed as it stands.
		intent.putExtra("default_plugin", true);
		intent.putExtra("from_index", true);
		intent.putExtra("assistID", 100);
		startActivity(intent);
		finish();
	}

	public void cancel(View view) {
		finish();
	}
}
