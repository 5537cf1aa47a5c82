/*
 * Tells the user that the login has expired and, on OK, clears the session and sends them to the
 * login screen. The back button does nothing, so OK is the only way out.
 */
package com.alnoVo.DialogView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.DanMuKu.Main.DanMuKuService;
import com.alnoVo.R;
import com.alnoVo.Utils.LoginStateHelper;
import com.alnoVo.View.MainActivity;
import com.alnoVo.View.UserModule.LoginActivity;

public class LoginFailedAlertActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_alert);

		titleView = (TextView) findViewById(R.id.txt_title);
		messageView = (TextView) findViewById(R.id.txt_message);

		titleView.setText("提示");
		messageView.setText("登录失效，请重新登录");
	}

	@Override
	public void onBackPressed() {

	}

	@SuppressLint("InlinedApi")
	public void ok(View view) {
		// The login screen gets the current game package and a flag marking it as opened from this
		// warning. It is started before the logout and before the refresh broadcast with type 0.
		Intent intent = new Intent(LoginFailedAlertActivity.this,
				LoginActivity.class);
		intent.putExtra("isWarningLoginViewReturn", true);
		intent.putExtra("packageName", DanMuKuService.gamePkgName);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		LoginStateHelper.logout(LoginFailedAlertActivity.this);
		intent = new Intent("refresh_user_info_action");
		intent.putExtra("refresh_type_extra_key", 0);
		sendBroadcast(intent);

		// Finishing and notifying MainActivity are deferred by 1000 ms on the main looper rather
		// than done inline.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				finish();
				MainActivity.onLoginInvalid();
			}
		}, 1000);

	}

	private TextView titleView;
	private TextView messageView;
}
