/*
 * Confirmation dialog that stops and deletes one download task, answering the caller with result
 * code 2 on confirm and 3 on cancel or the back key. The boolean extra "fromPlugin" chooses where
 * the task comes from: the static game_object and dao of BannerDownloadDetailActivity, or the
 * static object and dao of PluginDownloadActivity, so those statics must be set before ok runs. In
 * both cases the key is the package name followed directly by the version, the same key used by
 * DownloadFactory's pool. Confirming stops the download, deletes its file, drops it from the
 * pools, deletes the database record and refreshes DownloadManagerActivity's list if that screen
 * exists.
 */
package com.alnoVo.DialogView;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alnoVo.Factory.DownloadFactory;
import com.alnoVo.Factory.ViewFactory;
import com.alnoVo.R;
import com.alnoVo.View.BannerDownloadDetailActivity;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.View.PluginDownloadActivity;
import com.alnoVo.View.DownloadManagerActivity;

import java.util.ArrayList;

public class CancelDownloadActivity extends BaseActivity {

	private Intent intent;
	private TextView text;

	/**
	 * Result code sent back when the user confirms deletion.
	 */
	private static final int CANCELDOWNLOAD = 2;
	/**
	 * Result code sent back when the user cancels or presses back.
	 */
	private static final int NOCANCELDOWNLOAD = 3;
	private boolean isDelete = false;
	private boolean fromPlugin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_new_canceldownload);

		text = (TextView) findViewById(R.id.content);
		this.intent = new Intent();
		this.intent.setClass(this, BannerDownloadDetailActivity.class);

		this.isDelete = this.getIntent().getBooleanExtra("isDelete", false);
		this.fromPlugin = this.getIntent().getBooleanExtra("fromPlugin", false);
		// isDelete only swaps the prompt text; otherwise the text set in the layout stays.
		if (isDelete) {
			text.setText("确定删除下载完成的任务？");
		}

	};

	public void ok(View v) {
		if (!fromPlugin) {
			// Key is package name plus version with no separator, matching the key under which the
			// download was registered.
			String name=BannerDownloadDetailActivity.game_object.getAssistObject().getSbInfo().getPackageName()+BannerDownloadDetailActivity.game_object.getAssistObject().getSbInfo().getVersion();
			if (DownloadFactory.getDownload(name) != null) {
				DownloadFactory.stopDownload(name);
				// The file is read from the pool entry before the entry is removed, since after
				// remove it can no longer be reached.
				if(DownloadFactory.download_pool.get(name).file.exists()){
					DownloadFactory.download_pool.get(name).file.delete();
				}
				DownloadFactory.download_pool.remove(name);
			}
			BannerDownloadDetailActivity.dao.delete(BannerDownloadDetailActivity.assist_hashCode);
			// isCreated is checked before touching DownloadManagerActivity's static list and
			// adapter, so the list is reloaded from the database only when that screen exists.
			if (DownloadManagerActivity.isCreated) {
				DownloadManagerActivity.list = (ArrayList) BannerDownloadDetailActivity.dao.findall();
				DownloadManagerActivity.mydownloadAdapter.notifyDataSetChanged();
				this.showShortToast(this.getResources().getString(R.string.delete_success));

			}

			CancelDownloadActivity.this.setResult(CANCELDOWNLOAD);
			CancelDownloadActivity.this.finish();
		} else {
			String name=PluginDownloadActivity.object.getSbInfo().getPackageName()+PluginDownloadActivity.object.getSbInfo().getVersion();
			if (DownloadFactory.getDownload(name) != null) {
				DownloadFactory.stopDownload(name);
				if(DownloadFactory.download_pool.get(name).file.exists()){
					DownloadFactory.download_pool.get(name).file.delete();
				}
				DownloadFactory.download_pool.remove(name);
				// Only the plugin branch also drops the row view from ViewFactory, so later
				// broadcasts for this key no longer update it.
				ViewFactory.view_pool.remove(name);
			}
			PluginDownloadActivity.dao.delete(PluginDownloadActivity.hashCode);
			if (DownloadManagerActivity.isCreated) {
				DownloadManagerActivity.list = (ArrayList) PluginDownloadActivity.dao.findall();
				DownloadManagerActivity.mydownloadAdapter.notifyDataSetChanged();
				Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
			}

			CancelDownloadActivity.this.setResult(CANCELDOWNLOAD);
			CancelDownloadActivity.this.finish();
		}

	}

	public void cancel(View v) {
		CancelDownloadActivity.this.setResult(NOCANCELDOWNLOAD);
		CancelDownloadActivity.this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back sets the cancel result before finishing, and the key is still passed on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CancelDownloadActivity.this.setResult(NOCANCELDOWNLOAD);
			CancelDownloadActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
