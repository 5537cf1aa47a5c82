/*
 * Edits the logged-in user's nickname. onCreate preloads the current one, saveNickname validates
 * the text and sends it through UserApi.modifyNickname, and saveHandler receives the result code.
 * Only on code 0 is the trimmed nickname written into the stored user info; the handler then
 * notifies state 3 so listening screens refresh, and the activity closes. A login listener closes
 * the screen on state 2.
 */
package com.alnoVo.View.UserModule;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.veltevio.user.model.LoginListener;
import com.veltevio.user.model.UserManager;
import com.alnoVo.DialogView.DialogUtil;
import com.alnoVo.Model.New.NewUserLoginedInfo;
import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.account.UserApi;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.support.LengthLimitWatcher;
import com.alnoVo.support.LoginUtil;
import com.alnoVo.tools.KeyboardUtil;
import com.alnoVo.tools.StringValidator;
import com.alnoVo.Utils.ToastUtil;

public class NicknameEditActivity extends BaseActivity {
	private EditText nicknameEdit;
	public LinearLayout loadingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_guopan_logined_set_nickname);
		XxTopbar topbar = (XxTopbar) findViewById(R.id.top_bar);
		topbar.setTitle(R.string.view_guopan_logined_set_nickname_changename);
		topbar.setLeftButton(R.drawable.icon_back_selector, new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		topbar.setRightText(R.string.view_guopan_logined_set_nickname_finish, new OnClickListener() {
			public void onClick(View v) {
				saveNickname();
			}
		});
		nicknameEdit = (EditText) findViewById(R.id.view_login_set_nickname_edit);
		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		nicknameEdit.setText(LoginUtil.getUserInfo().getNickName());
		// Places the cursor after the preloaded text. The watcher added next is built with the
		// limit value 24.
		nicknameEdit.setSelection(nicknameEdit.getText().length());
		nicknameEdit.addTextChangedListener(new LengthLimitWatcher(nicknameEdit, 24));
		UserManager.getInstance().addLoginListener(userListener);
	}

	/**
	 * Every branch hides the loading overlay. Only code 0 writes locally, so a failed save leaves
	 * the stored nickname unchanged.
	 */
	Handler saveHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Toast.makeText(NicknameEditActivity.this, "设置成功", Toast.LENGTH_LONG).show();
				NewUserLoginedInfo user = LoginUtil.getUserInfo();
				// Trims the text the same way saveNickname did before sending it.
				user.setNickName(nicknameEdit.getText().toString().trim());
				LoginUtil.saveUserInfo(user);
				UserManager.getInstance().notifyState(3);
				loadingLayout.setVisibility(View.GONE);
				finish();
				break;
			case 1:
				Toast.makeText(NicknameEditActivity.this, "设置昵称失败", Toast.LENGTH_LONG).show();
				loadingLayout.setVisibility(View.GONE);
				break;
			// 1006 shows a tip dialog built from the tips_nickname_same string instead of a toast.
			case 1006:
				loadingLayout.setVisibility(View.GONE);
				DialogUtil.showTipDialog(NicknameEditActivity.this, getString(R.string.tips), getString(R.string.tips_nickname_same),
						null);
				break;
			case 2:
				Toast.makeText(NicknameEditActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_LONG)
						.show();
				loadingLayout.setVisibility(View.GONE);
				break;
			// 1004 and 1032 go to token-expired handling, and 1005 goes to the account-frozen
			// handler.
			case 1004:
			case 1032:
				loadingLayout.setVisibility(View.GONE);
				UserApi.handleTokenExpired(NicknameEditActivity.this);
				break;
			case 1005:
				loadingLayout.setVisibility(View.GONE);
				UserApi.handleAccountFrozen(NicknameEditActivity.this);
				break;
			default:
				Toast.makeText(NicknameEditActivity.this, "上传昵称失败", Toast.LENGTH_LONG).show();
				loadingLayout.setVisibility(View.GONE);
				break;
			}
		};
	};

	public void saveNickname() {
		// The checks run on the raw text while the trimmed text is sent. A field holding only
		// spaces passes the empty check and is then judged by StringValidator.isValidNickname.
		if (nicknameEdit.getText().toString().equals("")) {
			ToastUtil.show("昵称不能为空");
		} else if (!StringValidator.isValidNickname(nicknameEdit.getText().toString())) {
			ToastUtil.show("昵称格式不正确");
		} else {
			loadingLayout.setVisibility(View.VISIBLE);
			UserApi.modifyNickname(this, nicknameEdit.getText().toString().trim(), saveHandler);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		KeyboardUtil.hideKeyboard(this);
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UserManager.getInstance().removeLoginListener(userListener);
	}

	private LoginListener userListener = new LoginListener() {
		@Override
		public void onLoginStateChanged(int state) {
			if (state == 2) {
				finish();
			}
		}
	};

}
