/*
 * Broadcast receiver that redraws the list row of a download task. Rows are registered with
 * addView under the task name; onReceive reads the extras "name", "state", "len" and "total" and
 * updates the row only when that name is registered. State 0 shows progress in megabytes, 1 a
 * finished install, 2 an install prompt, and any other value a stopped download with its progress.
 * The static widget fields hold the most recently updated row's views between broadcasts.
 */
package com.alnoVo.Factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnoVo.DBHelper.DownloadTaskDao;
import com.alnoVo.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ViewFactory extends BroadcastReceiver {

	public static Map<String, View> view_pool = new HashMap<String, View>();
	private static TextView list_state;
	private static TextView list_switch;
	private static ProgressBar pb;
	private DownloadTaskDao dao = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		String name = intent.getExtras().getString("name");
		if (dao == null) {
			dao = new DownloadTaskDao(context);
		}
		// Broadcasts for names with no registered view are ignored.
		if (view_pool.containsKey(name)) {
			if (intent.getExtras().getInt("state") == 0) {
				pb = (ProgressBar) view_pool.get(name).findViewById(R.id.download_progressbar);
				list_state = (TextView) view_pool.get(name).findViewById(R.id.download_state);
				list_switch = (TextView) view_pool.get(name).findViewById(R.id.downloadSwitch);
				list_switch.setText(R.string.download_stop);
				list_state.setText(R.string.downloading);

				// The bar's maximum is the total length and its progress the received count, both
				// ints taken as bytes.
				pb.setMax(intent.getExtras().getInt("len"));
				pb.setProgress(intent.getExtras().getInt("total"));

				// bytes shown as megabytes with one decimal digit
				float f_total = intent.getExtras().getInt("total") / (float) 1000000;
				String s_total = String.format(Locale.US, "%.1f", Math.floor(f_total * 10) / 10);
				String s2_total = s_total.substring(0, s_total.indexOf(".") + 2);
				float f_len = intent.getExtras().getInt("len") / (float) 1000000;
				String s_len = String.format(Locale.US, "%.1f", Math.floor(f_len * 10) / 10);
				String s2_len = s_len.substring(0, s_len.indexOf(".") + 2);
				list_state.setText(s2_total + "M/" + s2_len + "M");
			} else if (intent.getExtras().getInt("state") == 1) {
				pb = (ProgressBar) view_pool.get(name).findViewById(R.id.download_progressbar);
				list_state = (TextView) view_pool.get(name).findViewById(R.id.download_state);
				list_switch = (TextView) view_pool.get(name).findViewById(R.id.downloadSwitch);
				list_switch.setText(R.string.download_start);
				list_state.setText(R.string.install_finish);

				// Max and progress both 1 draw a full bar whatever the real sizes were.
				pb.setMax(1);
				pb.setProgress(1);
			} else if (intent.getExtras().getInt("state") == 2) {
				pb = (ProgressBar) view_pool.get(name).findViewById(R.id.download_progressbar);
				list_state = (TextView) view_pool.get(name).findViewById(R.id.download_state);
				list_switch = (TextView) view_pool.get(name).findViewById(R.id.downloadSwitch);
				list_switch.setText(R.string.download_install);
				list_state.setText(R.string.install_click);

				pb.setMax(1);
				pb.setProgress(1);
			} else {
				// Any state other than 0, 1 or 2 is shown as stopped, with the bar still set from
				// len and total.
				pb = (ProgressBar) view_pool.get(name).findViewById(R.id.download_progressbar);
				list_state = (TextView) view_pool.get(name).findViewById(R.id.download_state);
				list_switch = (TextView) view_pool.get(name).findViewById(R.id.downloadSwitch);
				list_switch.setText(R.string.download_start);
				list_state.setText(R.string.download_stop);

				pb.setMax(intent.getExtras().getInt("len"));
				pb.setProgress(intent.getExtras().getInt("total"));
			}
		}

	}

	/**
	 * Registering the same name again replaces the earlier view, so updates go to the newest row.
	 */
	public static void addView(String name, View view) {
		view_pool.put(name, view);
	}

}
