/*
 * Edits a guild's announcement and introduction, starting from the GuildInfo passed in. A null
 * GuildInfo inflates nothing: it switches straight to the guild info view and schedules this
 * view's removal. Otherwise the inputs are prefilled. Submit validates the text and skips the
 * request when nothing changed; on success the handler rebuilds guildInfo with the saved values.
 * Every exit goes through confirmExit, which compares the inputs with guildInfo and asks about
 * saving when they differ.
 */
package com.alnoVo.DanMuKu.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.protocol.model.GuildInfo;
import com.alnoVo.DanMuKu.Main.DanMuKuDialogHelper;
import com.alnoVo.DanMuKu.request.GuildRequester;
import com.alnoVo.DanMuKu.helper.ViewThemeHelper;
import com.alnoVo.R;
import com.alnoVo.Utils.input.KeyboardUtils;
import com.alnoVo.net.http.ResultCallback;

public class GuildEditView extends LinearLayout implements View.OnClickListener {

	Context context;
	public GuildInfo guildInfo;
	public EditText announcementInput;
	public EditText introInput;
	private View backView;
	private View mainView;
	View loadingView;
	View scrollView;
	View submitView;

	public GuildEditView(Context context, GuildInfo guildInfo) {
		super(context);
		this.context = context;
		// In this branch no layout exists and every view field stays null. The instance only
		// switches back to the info view and then removes itself after the configured delay.
		if (guildInfo == null) {
			DanMuKuDialogHelper.showView(context, GuildMessages.GUILD_INFO);
			// resultHandler can be used here because field initializers run after super() and
			// before the rest of the constructor body.
			resultHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					DanMuKuDialogHelper.removeGuildEditView(context);
				}
			}, getResources().getInteger(R.integer.remove_view_delay));
		} else {
			this.guildInfo = guildInfo;
			LayoutInflater.from(context).inflate(R.layout.view_danmuku_guild_edit, this);
			bindViews();
			bindListeners();
			applyTheme();
		}
	}

	@SuppressLint("NewApi")
	public GuildEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returns null when the view was built with a null GuildInfo.
	 */
	public View getView() {
		return mainView;
	}

	private void bindViews() {
		submitView = findViewById(R.id.tv_submit);
		backView = findViewById(R.id.view_back);
		announcementInput = (EditText) findViewById(R.id.et_guild_announ);
		introInput = (EditText) findViewById(R.id.et_guild_intro);
		loadingView = findViewById(R.id.view_loading);
		mainView = findViewById(R.id.view_main);
		scrollView = findViewById(R.id.sv_main);
		if (guildInfo != null) {
			announcementInput.setText(guildInfo.getAnnouncement());
			introInput.setText(guildInfo.getIntroduction());
		}
	}

	public void applyTheme() {
		ViewThemeHelper.apply(context, mainView);
	}

	private void bindListeners() {
		submitView.setOnClickListener(this);
		backView.setOnClickListener(this);
		introInput.setOnEditorActionListener(editorActionListener);
		// Returning false lets the scroll view still handle the touch after the keyboard is
		// hidden.
		scrollView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				KeyboardUtils.hideSoftInput(context, scrollView);
				return false;
			}
		});
	}

	// consumes the enter key so the intro field stays on one line
	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		// The event is null when the action comes from an IME action button, so those actions are
		// not consumed.
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
				return true;
			return false;
		}
	};

	/**
	 * Unchanged trimmed text returns to the info view and removes this view after the delay.
	 * Otherwise a prompt appears. Cancel leaves the same way without saving. Save calls
	 * submitView.performClick, which reuses the full validation and request path in onClick.
	 */
	final void confirmExit() {
		String announcement = announcementInput.getText().toString().trim();
		String intro = introInput.getText().toString().trim();
		if (guildInfo.getAnnouncement().equals(announcement) && guildInfo.getIntroduction().equals(intro)) {
			DanMuKuDialogHelper.showView(context, GuildMessages.GUILD_INFO);
			resultHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					DanMuKuDialogHelper.removeGuildEditView(context);
				}
			}, getResources().getInteger(R.integer.remove_view_delay));
		} else {
			DanMuKuDialogHelper.showCommonDialog(context, "提示", "您已对资料作了修改，是否保存", "取消", "保存", new OnClickListener() {
				@Override
				public void onClick(View v) {
					DanMuKuDialogHelper.showView(context, GuildMessages.GUILD_INFO);
					resultHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							DanMuKuDialogHelper.removeGuildEditView(context);
						}
					}, getResources().getInteger(R.integer.remove_view_delay));
				}
			}, new OnClickListener() {
				@Override
				public void onClick(View v) {
					submitView.performClick();
				}
			}, false);
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			confirmExit();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The loading view is hidden before any code is handled.
			loadingView.setVisibility(View.GONE);
			switch (msg.what) {
			case 0:
				Toast.makeText(context, getResources().getString(R.string.edit_success), 200).show();
				// guildInfo is rebuilt from the saved text so that the confirmExit call below
				// finds no difference and leaves without prompting. Example: announcement "a"
				// saved as "b" leaves guildInfo holding "b", equal to the input.
				guildInfo = guildInfo.toBuilder().setAnnouncement(announcementInput.getText().toString().trim())
						.setIntroduction(introInput.getText().toString().trim()).build();
				confirmExit();
				break;
			// -2 comes from onError in the request callback.
			case -2:
				Toast.makeText(context, getResources().getString(R.string.net_error), 200).show();
				break;
			default:
				Toast.makeText(context, getResources().getString(R.string.edit_failure) + "(" + msg.what + ")", 200)
						.show();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back:
			confirmExit();
			break;
		case R.id.tv_submit:
			if (loadingView.getVisibility() == View.VISIBLE) {
				break;
			}
			String announcement = announcementInput.getText().toString().trim();
			String intro = introInput.getText().toString().trim();
			// Only the introduction is required; an empty announcement is accepted.
			if (intro.equals("")) {
				Toast.makeText(context, "需要填写公会介绍", 200).show();
				break;
			}
			// When nothing changed, no request is sent; the save-success toast is shown and the
			// view exits at once.
			if (guildInfo.getAnnouncement().equals(announcement) && guildInfo.getIntroduction().equals(intro)) {
				Toast.makeText(context, getResources().getString(R.string.save_success), 200).show();
				confirmExit();
				break;
			}
			loadingView.setVisibility(View.VISIBLE);
			// The trimmed values are sent, which are the same values the handler later writes into
			// guildInfo on success.
			GuildRequester.editGuild(guildInfo.getGuildId(), announcement, intro, new ResultCallback() {
				@Override
				public void onSuccess(int requestId, Object obj) {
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
}
