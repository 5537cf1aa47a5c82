package com.alnoVo.View;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnoVo.DBHelper.DownloadTaskDao;
import com.alnoVo.Factory.DownloadFactory;
import com.alnoVo.Factory.ViewFactory;
import com.alnoVo.Https.Download;
import com.alnoVo.Model.DownloadTask;
import com.alnoVo.R;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.download.DownloadManager;
import com.zalraRel.XXProto.ZalraRel;

import java.util.ArrayList;

/**
 * The downloads of the detail screens (DownloadFactory's Download tasks, whose rows DownloadTaskDao
 * keeps): one row a task with its state and progress (the rows are ViewFactory's, told by the
 * downloads' broadcasts), pause / continue / install, and delete (its file and row go). A game
 * detail's download runs as DownloadManager's task under its row's key, and its row shows that task.
 */
public class DownloadManagerActivity extends BaseActivity {

	public static boolean isCreated = false;

	public static boolean isNewDownload = false;

	public static ArrayList list = new ArrayList();

	public static MyDownloadAdapter mydownloadAdapter;

	private DownloadTaskDao dao;

	private TextView emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_download_manager);
		dao = new DownloadTaskDao(this);
		list = new ArrayList(dao.findall());
		emptyView = (TextView) findViewById(R.id.download_manager_empty);
		mydownloadAdapter = new MyDownloadAdapter(this);
		((ListView) findViewById(R.id.download_manager_list)).setAdapter(mydownloadAdapter);
		findViewById(R.id.download_manager_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		isCreated = true;
	}

	@Override
	protected void onDestroy() {
		isCreated = false;
		super.onDestroy();
	}

	/** The name a task's Download and its row are registered under: package name and version. */
	static String nameOf(ZalraRel.SoftwareObject soft) {
		return soft.getSbInfo().getPackageName() + soft.getSbInfo().getVersion();
	}

	public class MyDownloadAdapter extends BaseAdapter {

		private final Context context;

		public ArrayList<View> view_pool = new ArrayList<View>();

		public MyDownloadAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final DownloadTask row = (DownloadTask) list.get(position);
			final ZalraRel.SoftwareObject soft = row.getMessage();
			final String name = nameOf(soft);
			View view = View.inflate(context, R.layout.item_download_manager, null);
			((TextView) view.findViewById(R.id.download_name)).setText(soft.getSbInfo().getName());
			final TextView state = (TextView) view.findViewById(R.id.download_state);
			final TextView switchText = (TextView) view.findViewById(R.id.downloadSwitch);
			ProgressBar progress = (ProgressBar) view.findViewById(R.id.download_progressbar);
			final com.alnoVo.net.DownloadTask gameTask = DownloadManager.getTask(row.getHashCode());
			if (gameTask != null) {
				bindGameTask(view, row, gameTask, state, switchText, progress);
				return view;
			}
			if (DownloadFactory.getDownload(name) == null) {
				DownloadFactory.addDownload(name, new Download(context, soft));
			}
			Download download = DownloadFactory.getDownload(name);
			progress.setMax(Math.max(download.len, 1));
			progress.setProgress(download.total);
			showState(download.state, state, switchText);
			switchText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Download download = DownloadFactory.getDownload(name);
					if (download.state == Download.DOWNLOADING) {
						DownloadFactory.stopDownload(name);
					} else {
						download.start();
					}
					showState(download.state, state, switchText);
				}
			});
			view.findViewById(R.id.download_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Download download = DownloadFactory.getDownload(name);
					DownloadFactory.stopDownload(name);
					if (download.file.exists()) {
						download.file.delete();
					}
					DownloadFactory.download_pool.remove(name);
					ViewFactory.view_pool.remove(name);
					dao.delete(row.getHashCode());
					list.remove(row);
					notifyDataSetChanged();
				}
			});
			ViewFactory.addView(name, view);
			view_pool.add(view);
			return view;
		}

		/** A game detail's download: pause, continue or install its task; delete cancels it. */
		private void bindGameTask(View view, final DownloadTask row, final com.alnoVo.net.DownloadTask task,
				final TextView state, final TextView switchText, ProgressBar progress) {
			progress.setMax(Math.max(task.totalSize, 1));
			progress.setProgress(task.currentSize);
			showState(task.state, state, switchText);
			switchText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (task.state == Download.DOWNLOADING) {
						DownloadManager.pauseTask(row.getHashCode());
					} else if (task.state == Download.DOWNLOADFINISH_UNINSTALLED) {
						task.install();
					} else {
						DownloadManager.startTask(row.getHashCode());
					}
					showState(task.state, state, switchText);
				}
			});
			view.findViewById(R.id.download_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DownloadManager.cancelTask(row.getHashCode());
					dao.delete(row.getHashCode());
					list.remove(row);
					notifyDataSetChanged();
				}
			});
		}

		/** A task's state (Download's numbers, which DownloadManager's tasks share) as the row's texts. */
		private void showState(int taskState, TextView state, TextView switchText) {
			switch (taskState) {
				case Download.DOWNLOADING:
					state.setText(R.string.downloading);
					switchText.setText(R.string.download_stop);
					break;
				case Download.DOWNLOADFINISH_INSTALLED:
					state.setText(R.string.install_finish);
					switchText.setText(R.string.download_start);
					break;
				case Download.DOWNLOADFINISH_UNINSTALLED:
					state.setText(R.string.install_click);
					switchText.setText(R.string.download_install);
					break;
				default:
					state.setText(R.string.download_stop);
					switchText.setText(R.string.download_start);
					break;
			}
		}
	}
}
