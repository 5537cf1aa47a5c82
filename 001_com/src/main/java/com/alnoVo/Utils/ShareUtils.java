package com.alnoVo.Utils;

import android.app.Activity;
import android.content.Intent;

import com.alnoVo.R;

/**
 * Shares the app through the system's share chooser.
 */
public class ShareUtils {

	public static void share(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text));
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
	}
}
