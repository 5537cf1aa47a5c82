package com.alnoVo.DialogView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.DBHelper.UserPluginDao;
import com.alnoVo.R;
import com.alnoVo.View.MyAssistActivity;
import com.alnoVo.View.base.BaseActivity;
import com.zalraRel.XXProto.ZalraRel;

import java.io.File;

/**
 * Asks before deleting an installed plugin (object, set by the caller); ok removes its folder and
 * its row, refreshes the plugin list and tells the pages showing plugin states.
 */
public class DeletePluginWindowActivity extends BaseActivity {

	public static ZalraRel.SoftwareObject object;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_new_defaultplugin);
		((TextView) findViewById(R.id.content)).setText("确定删除插件“" + object.getSbInfo().getName() + "”？");
	}

	public void ok(View v) {
		deleteDir(new File(getDir("plugin", Context.MODE_PRIVATE), String.valueOf(object.getUID())));
		UserPluginDao dao = new UserPluginDao(this);
		dao.delete(object.getUID());
		if (MyAssistActivity.isCreate) {
			MyAssistActivity.pluginlist = dao.findAll();
			MyAssistActivity.mypluginAdapter.notifyDataSetChanged();
		}
		Intent intent = new Intent("com.alnoVo.plugin_switch");
		intent.putExtra("plugin_switch", true);
		sendBroadcast(intent);
		showShortToast(getString(R.string.delete_success));
		finish();
	}

	public void cancel(View v) {
		finish();
	}

	private static void deleteDir(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteDir(child);
			}
		}
		file.delete();
	}
}
