package com.alnoVo.View;

import android.view.View;

import com.alnoVo.Utils.AppUtils;
import com.alnoVo.Widget.ExDetailDownloadController;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.download.TaskListener;
import com.alnoVo.net.DownloadTask;
import com.proto.market.XXCrackDetail;

/**
 * Download button of a market row: starts, pauses or resumes the game's download (task key: hash of
 * its URL), installs a finished one or opens the installed game; the button follows the task.
 */
class GameMarketActivity$7 implements View.OnClickListener, TaskListener {
	final GameMarketActivity activity;
	final ExDetailDownloadController controller;
	final String key;
	final XXCrackDetail game;

	GameMarketActivity$7(GameMarketActivity activity, ExDetailDownloadController controller, String key,
			XXCrackDetail game) {
		this.activity = activity;
		this.controller = controller;
		this.key = key;
		this.game = game;
	}

	public void onClick(View view) {
		DownloadTask task = DownloadManager.getTask(key);
		switch (controller.downloadState) {
		case UNDOWNLOAD:
		case UPDATE:
			if (task == null) {
				DownloadManager.addTask(key, new DownloadTask(activity.getApplicationContext(),
						game.getSoftData().getApp().getFile().getUrl()));
			}
			DownloadManager.addListener(this);
			DownloadManager.startTask(key);
			break;
		case DOWNLOADING:
		case WAITNG:
			DownloadManager.pauseTask(key);
			break;
		case STOPING:
			DownloadManager.addListener(this);
			DownloadManager.startTask(key);
			break;
		case DOWNLOADFINISH:
			if (task != null) {
				task.install();
			}
			break;
		case INSTALLED:
			AppUtils.openApp(activity, game.getPackageName());
			break;
		default:
			break;
		}
	}

	public void onTaskEvent(EventType type, String taskId) {
		if (!key.equals(taskId)) {
			return;
		}
		DownloadTask task = DownloadManager.getTask(key);
		if (type == EventType.ET_REMOVE || task == null || activity.isFinishing()) {
			DownloadManager.removeListener(this);
			return;
		}
		DownloadState state = DownloadState.ofTask(task.state);
		if (state == DownloadState.DOWNLOADFINISH) {
			controller.updateDownloadState(state, 1, 1);
			DownloadManager.removeListener(this);
		} else if (state != null) {
			controller.updateDownloadState(state, task.totalSize, task.currentSize);
		}
	}
}
