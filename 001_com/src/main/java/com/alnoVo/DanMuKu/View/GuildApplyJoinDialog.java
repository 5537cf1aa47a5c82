/*
 * Collects a verification message and sends a join request for the guild id given at construction.
 * GuildRequester reports the outcome through a ResultCallback. Each callback becomes a message on
 * resultHandler, which picks a toast by code and then closes the dialog. The loading view both
 * shows progress and blocks a second submit while a request is running.
 */
package com.alnoVo.DanMuKu.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alnoVo.DanMuKu.Main.DanMuKuDialogHelper;
import com.alnoVo.DanMuKu.request.GuildRequester;
import com.alnoVo.R;
import com.alnoVo.net.http.ResultCallback;

public class GuildApplyJoinDialog extends LinearLayout implements View.OnClickListener {

	Context context;
	public int guildId;
	private EditText messageInput;
	private View cancelView;
	private View submitView;
	private View mainView;
	View loadingView;

	public GuildApplyJoinDialog(Context context, int guildId) {
		super(context);
		this.context = context;
		this.guildId = guildId;
		LayoutInflater.from(context).inflate(R.layout.view_danmuku_guild_apply_join, this);
		bindViews();
		bindListeners();
	}

	@SuppressLint("NewApi")
	public GuildApplyJoinDialog(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void bindViews() {
		submitView = findViewById(R.id.tv_submit);
		cancelView = findViewById(R.id.tv_cancel);
		messageInput = (EditText) findViewById(R.id.et_message);
		loadingView = findViewById(R.id.view_loading);
		mainView = findViewById(R.id.view_main);

	}

	private void bindListeners() {
		submitView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		// swallows clicks so they don't reach the views underneath
		mainView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	final void close() {
		DanMuKuDialogHelper.closeDialog(context);
	}

	/**
	 * The message code is the requestId on success, the HTTP status on failure, or -2 on error. An
	 * unmapped code such as 404 shows the generic failure text followed by "(404)". close() runs
	 * after every code, so the dialog ends even after a network error.
	 */
	Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadingView.setVisibility(View.GONE);
			switch (msg.what) {
			case 0:
				Toast.makeText(context, getResources().getString(R.string.apply_success), 200).show();
				break;
			case 1:
				Toast.makeText(context, getResources().getString(R.string.apply_failure_join_one), 200).show();
				break;
			case 2:
				Toast.makeText(context, getResources().getString(R.string.apply_failure_had), 200).show();
				break;
			case 3:
				Toast.makeText(context, getResources().getString(R.string.apply_failure_guild_not_exists), 200).show();
				break;
			case -2:
				Toast.makeText(context, getResources().getString(R.string.net_error), 200).show();
				break;
			default:
				Toast.makeText(context, getResources().getString(R.string.apply_failure) + "(" + msg.what + ")", 200)
						.show();
			}
			close();
		}
	};

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			close();
			break;
		case R.id.tv_submit:
			// A visible loading view means a request is already pending, so the click is ignored.
			if (loadingView.getVisibility() == View.VISIBLE) {
				break;
			}
			// The text is trimmed first, so input of only spaces also counts as empty.
			if (messageInput.getText().toString().trim().equals("")) {
				Toast.makeText(context, "验证消息不能为空", 200).show();
				break;
			}
			loadingView.setVisibility(View.VISIBLE);
			GuildRequester.applyJoin(guildId, messageInput.getText().toString().trim(), new ResultCallback() {
				@Override
				public void onSuccess(int requestId, Object obj) {
					// Posting through resultHandler runs the toast and close on the thread whose
					// looper the handler was created with, rather than on the thread that invoked
					// the callback.
					resultHandler.obtainMessage(requestId, obj).sendToTarget();
				}

				@Override
				public void onError() {
					resultHandler.sendEmptyMessage(-2);
				}

				@Override
				public void onFailure(int httpStatus, Object obj) {
					resultHandler.obtainMessage(httpStatus, obj).sendToTarget();
				}
			});
			break;
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			close();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
