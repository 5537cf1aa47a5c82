package com.alnoVo.DialogView;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.Utils.DeviceInfoUtil;
import com.alnoVo.View.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Optional two-button notice. OK opens the activity URL through an ACTION_VIEW intent; cancel only
 * closes.
 */
public class OptionalActivityWindowActivity extends BaseActivity {

	String url;

	String urlWithUserInfo;

	String title;

	TextView contentView;

	TextView okView;

	TextView cancelView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_optional_activity);
		// Extras are read before bindData because it sets the title.
		readIntentExtras();
		bindViews();
		bindData();
	}

	private void bindViews() {
		this.okView = (TextView) this.findViewById(R.id.ok);
		this.cancelView = (TextView) this.findViewById(R.id.cancel);
		this.contentView = (TextView) this.findViewById(R.id.content);
	}

	private void bindData() {
		this.okView.setText(this.getResources().getString(R.string.open));
		this.cancelView.setText(this.getResources().getString(R.string.close));
		this.contentView.setText(this.title);
	}

	private void readIntentExtras() {
		this.title = this.getIntent().getStringExtra(
				"ACTIVITY_TITLE");
		this.url = this.getIntent().getStringExtra(
				"ACTIVITY_URL");
		// urlWithUserInfo stays null when the URL is missing or empty, or when encoding fails.
		// ok() then only closes.
		if (this.url != null && this.url.length() != 0) {
				try {
					this.urlWithUserInfo = this.url
							+ "?userinfo="
							+ URLEncoder.encode(DeviceInfoUtil.getUserInfo(this), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
		}
	}

	public void ok(View aV) {
		// Only null is checked here, so any non-null value is opened.
		if (this.urlWithUserInfo != null) {
			Uri uri = Uri.parse(this.urlWithUserInfo);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			this.startActivity(intent);
		}

		this.finish();
	}

	public void cancel(View aV) {
		this.finish();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.loginwindow_appear,
				R.anim.loginwindow_disappear);
	}

}
