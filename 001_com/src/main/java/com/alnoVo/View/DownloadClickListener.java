package com.alnoVo.View;

import android.view.View;

/**
 * Download bar of an event page: a tap starts, pauses or resumes the event game's download (not
 * started by the page itself).
 */
class DownloadClickListener implements View.OnClickListener {
	final ActionDetailActivity activity;

	DownloadClickListener(ActionDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startDownload(false);
	}
}
