/*
 * A two-button prompt saying that commenting needs a login: the left button opens the login
 * screen, and the right one just closes. initViews must run before populateTexts, because the
 * latter writes into the views it looks up.
 */
package com.alnoVo.DialogView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.View.LauncherDownloadDetailActivity;
import com.alnoVo.View.UserModule.LoginActivity;

public class UserCommentLoginErrorWindowActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_base_twobutton);

		initViews();
		populateTexts();
	}

	private void initViews() {
		leftButton = (TextView) findViewById(R.id.button_left);
		rightButton = (TextView) findViewById(R.id.button_right);
		contentView = (TextView) findViewById(R.id.content);
		titleView = (TextView) findViewById(R.id.title);
	}

	private void populateTexts() {
		leftButton.setText("马上登录");
		rightButton.setText("取消");
		contentView.setText("需登录后才能进行评论");
		titleView.setText("温馨提示");
	}

	public void button_left_click(View v) {
		Intent intent = new Intent(this, LoginActivity.class);
		// The extra carries the detail activity's Class object itself, which the Intent stores as
		// a Serializable.
		intent.putExtra("fromActivity", LauncherDownloadDetailActivity.class);
		startActivity(intent);// 跳转到登录页面
		overridePendingTransition(R.anim.loginwindow_appear,
				R.anim.loginwindow_disappear);
		// The prompt closes once login has been launched, so it does not stay on the back stack
		// beneath the login screen.
		finish();
	}

	public void button_right_click(View v) {
		finish();
	}

	TextView leftButton;
	TextView rightButton;
	TextView contentView;
	TextView titleView;

}
