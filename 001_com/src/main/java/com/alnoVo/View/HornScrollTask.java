package com.alnoVo.View;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

/**
 * Scrolls a horn item wider than the screen to its end, 2 px every 20 ms, then after 1 s lets it
 * disappear (message 1 of the horn handler).
 */
class HornScrollTask extends AsyncTask<Void, Integer, Void> {
	private final GameMarketActivity activity;
	private final View content;
	private final Handler hornHandler;

	HornScrollTask(GameMarketActivity activity, View content, Handler hornHandler) {
		this.activity = activity;
		this.content = content;
		this.hornHandler = hornHandler;
	}

	@Override
	protected Void doInBackground(Void... params) {
		for (int x = 0; x <= activity.hornOffset; x += 2) {
			publishProgress(x);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return null;
			}
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		content.scrollTo(values[0], 0);
	}

	@Override
	protected void onPostExecute(Void result) {
		content.scrollTo(0, 0);
		hornHandler.sendEmptyMessageDelayed(1, 1000);
	}
}
