/*
 * Shows the current channel's vote progress and lets a logged-in user cast one vote for it. The
 * channel name, vote count and maximum are read from static fields on DanMuKuService, and a
 * successful vote increments the shared count there. Whether this user has voted is stored in the
 * app's shared preferences, under a key built from the channel name and user id. The button's
 * state is recomputed from those sources after each result. Back key and back view both close the
 * view through DanMuKuDialogHelper.
 */
package com.alnoVo.DanMuKu.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnoVo.DanMuKu.Main.DanMuKuDialogHelper;
import com.alnoVo.DanMuKu.Main.DanMuKuService;
import com.alnoVo.DanMuKu.request.VoteRequester;
import com.alnoVo.DanMuKu.helper.ViewThemeHelper;
import com.alnoVo.R;
import com.alnoVo.Utils.LoginStateHelper;
import com.alnoVo.View.xxApplication;
import com.alnoVo.Widget.SpringProgressView;

public class ApplyChannelVoteView extends RelativeLayout implements View.OnClickListener {

	Context context;
	private TextView channelNameView;
	private TextView tipsView;
	private View mainContentView;
	private View backView;
	private TextView applyButton;
	View loadingView;
	private SpringProgressView progressView;

	public ApplyChannelVoteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ApplyChannelVoteView(Context context) {
		super(context);
		this.context = context;
		// The layout must be inflated before initViews, because every findViewById there looks up
		// a child of that layout; the theme is applied last so mainContentView is already set.
		LayoutInflater.from(context).inflate(R.layout.view_danmuku_apply_channel_vote, this);
		initViews();
		ViewThemeHelper.apply(context, mainContentView);
	}

	private void initViews() {
		mainContentView = findViewById(R.id.main_content);
		backView = findViewById(R.id.view_back);
		applyButton = (TextView) findViewById(R.id.tv_apply);
		loadingView = findViewById(R.id.view_loading);
		channelNameView = (TextView) findViewById(R.id.tv_channel_name);
		tipsView = (TextView) findViewById(R.id.tv_tips);
		progressView = (SpringProgressView) findViewById(R.id.spring_progress_view);
		channelNameView.setText(DanMuKuService.channelName);
		backView.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		updateVoteState();
	}

	String voteKey;

	public void updateVoteState() {
		// Rebuilt on every call so the key follows whichever user is logged in now. Each user and
		// channel pair gets its own flag.
		voteKey = "isVoted" + DanMuKuService.channelName + LoginStateHelper.getUserId();

		progressView.setMaxCount(DanMuKuService.voteMaxCount);
		progressView.setCurrentCount(DanMuKuService.voteCount);
		// Example: max 10 and count 10 puts the "full" tip in place and hides the button. Max 0
		// and count 0 matches neither branch, so the button is left as it was.
		if (progressView.getCurrentCount() < progressView.getMaxCount()) {
			applyButton.setVisibility(VISIBLE);
			applyButton.setEnabled(true);
		} else if (DanMuKuService.voteMaxCount > 0) {
			tipsView.setText(R.string.view_channel_vote_content_fill);
			applyButton.setEnabled(false);
			applyButton.setVisibility(GONE);
		}
		// Checked after the count logic, so a stored vote disables and relabels the button even
		// while votes are still open.
		if (xxApplication.preferences.getBoolean(voteKey, false)) {
			applyButton.setEnabled(false);
			applyButton.setBackgroundColor(getResources().getColor(R.color.btn_apply_channel_vote_disabled));
			applyButton.setText("已投票");
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the ACTION_DOWN of the back key is consumed; the matching ACTION_UP still goes to
		// super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			close();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back:
			close();
			break;
		case R.id.tv_apply:
			// A visible loading view means a request is in flight, so repeated taps send nothing
			// more.
			if (loadingView.getVisibility() == View.VISIBLE) {
				break;
			}
			if (!LoginStateHelper.isLoggedIn()) {
				DanMuKuDialogHelper.showLogin(context);
				break;
			}
			loadingView.setVisibility(View.VISIBLE);
			VoteRequester.applyChannelVote(context, DanMuKuService.channelId, DanMuKuService.channelName, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// The loading view is hidden for every result code before it is handled.
					loadingView.setVisibility(View.GONE);
					switch (msg.what) {
					// Result 0 counts the vote locally and stores the flag. Result -1 stores
					// nothing, so the user can try again. Any other code is taken as already
					// voted, and the flag is stored so the button locks.
					case 0:
						Toast.makeText(context, "投票成功", 200).show();
						DanMuKuService.voteCount++;
						xxApplication.preferences.edit().putBoolean(voteKey, true).commit();
						updateVoteState();
						break;
					case -1:
						Toast.makeText(context, "网络异常，请重新投票", 200).show();
						break;
					default:
						Toast.makeText(context, "已投票过了", 200).show();
						xxApplication.preferences.edit().putBoolean(voteKey, true).commit();
						updateVoteState();
						break;
					}
				}
			});
			break;
		}
	}

	public void close() {
		DanMuKuDialogHelper.removeApplyChannelVoteView(context);
	}

}
