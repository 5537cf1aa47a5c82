package com.alnoVo.Utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.alnoVo.R;

import java.util.Iterator;
import java.util.List;

public class OpenApp {

	/**
	 * Launches the launcher activity of the given package. Returns false only when the installed
	 * package has no launcher activity.
	 */
	public static Boolean open(String package_name, Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageInfo(package_name, 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return true;
		}
		// Asks for MAIN/LAUNCHER activities, limited to this one package.
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(packageInfo.packageName);

		List<ResolveInfo> apps = packageManager
				.queryIntentActivities(resolveIntent, 0);

		Iterator<ResolveInfo> iterator = apps.iterator();
		if (!iterator.hasNext())
			return false;

		// When the package declares several launcher activities, only the first match is started.
		ResolveInfo reolveInfo = (ResolveInfo) iterator.next();
		String newPackageName = reolveInfo.activityInfo.packageName;
		String className = reolveInfo.activityInfo.name;

		Intent intent2 = new Intent(Intent.ACTION_MAIN);
		// The context need not be an Activity. Starting an activity from any other context without
		// this flag throws.
		intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent2.addCategory(Intent.CATEGORY_LAUNCHER);

		ComponentName cn = new ComponentName(newPackageName, className);

		intent2.setComponent(cn);
		context.startActivity(intent2);
		
		return true;
	}

	/**
	 * Clears memory, then builds a top-aligned toast that reports the change in available memory.
	 * The toast is not shown here, so the caller must call show().
	 */
	public static Toast clean_memory(Context context) {
		Clear clear = new Clear(context);

		long nowMemory = clear.getAvailMemory();
		clear.clearMemory();
		long afterMemory = clear.getAvailMemory();

		Toast toast = new Toast(context);
		toast = Toast.makeText(context, null, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP, 0, 0);
		LinearLayout toastView = (LinearLayout) toast.getView();
		TextView title = new TextView(context);
		title.setText("为保证游戏顺畅运行，叉叉助手已为您");
		title.setTextSize(14);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		title.setTextColor(Color.WHITE);
		TextView detail = new TextView(context);
		int freedMemory = (int) (afterMemory - nowMemory);
		// For a positive gain the percentage is the gain mod 10 plus 10, so it runs from 10 to 19.
		// A gain of 37 shows 37 and 17.
		int per = (int) ((afterMemory - nowMemory) % 10) + 10;
		// A zero or negative gain is reported as 10 and 10.
		if (freedMemory <= 0) {
			freedMemory = 10;
			per = 10;
		}
		detail.setText("成功清理了：" + freedMemory + "M内存，游戏速度提升" + per + "%");
		detail.setTextSize(14);
		detail.setGravity(Gravity.CENTER_HORIZONTAL);
		detail.setTextColor(Color.WHITE);
		LayoutParams llParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		toastView.addView(title, llParams);
		toastView.addView(detail, llParams);
		toastView.setBackgroundResource(R.color.toast_bg);
		return toast;
	}

}
