/*
 * Shows the logged-in user's profile screen (avatar, username, nickname and masked phone number)
 * and routes taps to avatar upload, nickname edit, password reset, phone binding and logout.
 * refresh() fills the views from LoginUtil.getUserInfo() on every onResume, and again when the
 * login listener gets state 3. Changing the avatar is a chain of activity results: the camera
 * (request 0) or the gallery picker (request 1) feeds PhotoCropActivity (request 4), whose output
 * path goes to uploadImage. The upload callbacks only post codes to uploadHandler, which shows the
 * result, clears the uploading flag and hides the loading overlay.
 */
package com.alnoVo.View.UserModule;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevio.user.model.LoginListener;
import com.veltevio.user.model.UserManager;
import com.alnoVo.DialogView.DialogUtil;
import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.account.SessionManager;
import com.alnoVo.account.UserApi;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.widget.ScriptIconView;
import com.alnoVo.log.Logger;
import com.alnoVo.net.callback.ActionCallback;
import com.alnoVo.photo.PhotoCropActivity;
import com.alnoVo.photo.PhotoPickerActivity;
import com.alnoVo.proto.SmsProto;
import com.alnoVo.support.LoginUtil;
import com.alnoVo.util.StringUtils;
import com.alnoVo.Utils.ToastUtil;
import com.alnoVo.View.RegisterModule.RegisterActivity;

import java.io.File;
import java.util.List;

public class MyDetailActivity extends BaseActivity {

	private ScriptIconView headImage;
	private TextView userNameText;
	private TextView nicknameText;
	private TextView bindPhoneText;
	private LinearLayout loadingLayout;

	/**
	 * Camera output target. It starts as temp.jpg in the app's external files directory, but
	 * uploadImage replaces it with the cropped file's path, so later captures are written there.
	 */
	private File tempImageFile;
	private Context context;
	private View bindPhoneRedDot, headImgRedDot;

	/**
	 * Set in onCreate and cleared in onDestroy. Other screens, such as SetNewPwdActivity after a
	 * password change, call finish() on it when it is non-null.
	 */
	public static MyDetailActivity instance;
	private Dialog chooseImageDialog;
	/**
	 * True from the start of an upload until uploadHandler handles its result. While it is set,
	 * showChooseImageDialog shows a toast instead of the dialog.
	 */
	private boolean uploading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xx_activity_my_detail);
		context = this;
		XxTopbar topBar = (XxTopbar) findViewById(R.id.actionbar);
		topBar.setTitle(R.string.view_guopan_my_logined_index_me);
		topBar.applyWhiteStyle();
		topBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		topBar.hideRightButton();

		headImage = (ScriptIconView) findViewById(R.id.my_detail_head_img);
		if (headImage != null) {
			headImage.setOval(true);
		}
		userNameText = (TextView) findViewById(R.id.my_detail_user_name);
		nicknameText = (TextView) findViewById(R.id.txt_nickname);
		bindPhoneText = (TextView) findViewById(R.id.my_detail_bind_phone_number_text);

		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		loadingLayout.setVisibility(View.GONE);
		instance = this;

		tempImageFile = new File(getExternalFilesDir(""), "temp.jpg");

		bindPhoneRedDot = findViewById(R.id.xx_bind_phone_red_dot);
		headImgRedDot = findViewById(R.id.xx_head_img_red_dot);

		// Removed again in onDestroy. The listener closes this screen on state 2 and refreshes it
		// on state 3.
		UserManager.getInstance().addLoginListener(userListener);

		// Prompts once per creation, and only when a logged-in user has no phone number.
		if (LoginUtil.isLoggedIn() && LoginUtil.getUserInfo() != null
				&& TextUtils.isEmpty(LoginUtil.getUserInfo().getPhoneNum())) {
			showBindPhoneTips();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here picks up changes made on screens opened from this one, such as a
		// nickname saved into the stored user info by NicknameEditActivity.
		refresh();
	}

	/**
	 * Builds the bottom dialog on first use and reuses it afterwards, so the listeners set here
	 * stay attached for the activity's lifetime.
	 */
	private void showChooseImageDialog() {
		if (chooseImageDialog == null) {
			chooseImageDialog = new Dialog(MyDetailActivity.this, R.style.ChooseImageDialogTheme);
			View contentView = getLayoutInflater().inflate(R.layout.dialog_choose_image, null);
			chooseImageDialog.setContentView(contentView);
			View camera = contentView.findViewById(R.id.choose_camera);
			View gallery = contentView.findViewById(R.id.choose_gallery);
			View cancel = contentView.findViewById(R.id.btn_cancel);
			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					chooseImageDialog.dismiss();
				}
			});
			camera.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					chooseImageDialog.dismiss();
					Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes into the current tempImageFile, which the request 0 branch
					// of onActivityResult then hands to the cropper.
					camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
					try {
						// startActivityForResult throws when no app handles the capture intent;
						// the catch turns that into a toast.
						startActivityForResult(camera, 0);
					} catch (Exception e) {
						ToastUtil.show("未知错误");
					}
				}
			});
			gallery.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					chooseImageDialog.dismiss();
					Intent intent = new Intent(context, PhotoPickerActivity.class);
					// Limits the picker to one image; onActivityResult uses only the first
					// returned path anyway.
					intent.putExtra("maxSelectCountExtraKey", 1);
					startActivityForResult(intent, 1);
				}
			});

			chooseImageDialog.getWindow().setGravity(Gravity.BOTTOM);
			if (Build.VERSION.SDK_INT >= 11) {
				chooseImageDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			}

		}

		if (uploading) {
			ToastUtil.show("图片上传中...");
		} else {
			chooseImageDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so the chain simply stops at whatever step the user
		// backed out of.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 拍照返回，进入裁剪
			case 0:
				Intent intent = new Intent(context, PhotoCropActivity.class);
				intent.putExtra("photoPathExtraKey", tempImageFile.getAbsolutePath());
				startActivityForResult(intent, 4);
				break;
			// 相册返回，进入裁剪
			case 1:
				// The picker returns a list under photoPathListExtraKey. An absent or empty list
				// stops the chain without feedback.
				if (data != null && data.hasExtra("photoPathListExtraKey")) {
					List<String> picPaths = data.getStringArrayListExtra("photoPathListExtraKey");
					if (picPaths != null && picPaths.size() > 0) {
						Intent cropIntent = new Intent(context, PhotoCropActivity.class);
						cropIntent.putExtra("photoPathExtraKey", picPaths.get(0));
						startActivityForResult(cropIntent, 4);
					}
				}
				break;
			// 裁剪完成，上传头像
			case 4:
				// The crop result arrives under the same photoPathExtraKey that was used to send
				// the input path.
				if (data != null && data.hasExtra("photoPathExtraKey")) {
					String picPath = data.getStringExtra("photoPathExtraKey");
					Logger.debug("dev", "~~~~picPath" + picPath);
					uploadImage(picPath);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Uploads only when the cropped file exists. Otherwise it shows a crop-error toast and never
	 * sets the uploading flag.
	 */
	private void uploadImage(String path) {
		tempImageFile = new File(path);
		if (tempImageFile.exists()) {
			uploading = true;
			loadingLayout.setVisibility(View.VISIBLE);
			// The callbacks only post message codes, so the UI work runs in uploadHandler: 0 for
			// success, 2 for a network error, and the server code for a failure. For example, a
			// failure with code 1004 reaches the token-expired branch.
			UserApi.uploadAvatar(this, tempImageFile, new ActionCallback() {
				@Override
				public void onNetworkError() {
					uploadHandler.sendEmptyMessage(2);
				}

				@Override
				public void onFailure(int code, Object data) {
					uploadHandler.sendEmptyMessage(code);
				}

				@Override
				public void onSuccess(int code, Object data) {
					uploadHandler.sendEmptyMessage(0);
				}
			});
		} else {
			ToastUtil.show("裁剪出错，请重试");
		}
	}

	/**
	 * 设置头像
	 */
	public void onClickSetImage(View view) {
		if (!LoginUtil.isLoggedIn()) {
			DialogUtil.showLoginTip(context, getResources().getString(R.string.need_login_for_image));
		} else {
			showChooseImageDialog();
		}
	}

	/**
	 * 设置昵称
	 */
	public void onClickNickName(View view) {
		if (!LoginUtil.isLoggedIn()) {
			DialogUtil.showLoginTip(context, getResources().getString(R.string.need_login_for_nickName));
		} else {
			startActivity(new Intent(this, NicknameEditActivity.class));
		}
	}

	/**
	 * 查看头像，没有头像时选择头像
	 */
	public void showImg(View view) {
		// An empty image URL opens the chooser instead of the viewer. Otherwise the URL goes to
		// ZoomImageActivity under INTENT_KEY_IMAGE_URI.
		if (LoginUtil.getUserInfo().getImgurl().equals("")) {
			showChooseImageDialog();
		} else {
			startActivity(new Intent(this, ZoomImageActivity.class).putExtra("INTENT_KEY_IMAGE_URI", LoginUtil
					.getUserInfo().getImgurl()));
		}
	}

	/**
	 * 跳转到重设密码页面
	 */
	public void onClickResetPwd(View view) {
		if (!LoginUtil.isLoggedIn()) {
			DialogUtil.showLoginTip(context, getResources().getString(R.string.need_login_for_modify_pwd));
		} else if (LoginUtil.isLoggedIn()) {
			startActivity(new Intent(this, ResetPwdActivity.class));
		}

	}

	public void onClickBindPhone(View view) {
		if (!LoginUtil.isLoggedIn()) {
			DialogUtil.showLoginTip(context, getResources().getString(R.string.need_login_for_phone));
		} else {
			// Clears the forget-password and register flags and sets the SMS request type to bind
			// before either target screen starts.
			SessionManager.getInstance().isForgetPwd = false;
			SessionManager.getInstance().isRegisterMode = false;
			SessionManager.getInstance().smsRequest.reqType = SmsProto.SMSCodeReqType.XXSMSCodeReqType_Bind;

			// A user with a number on file goes to PhoneBindActivity; one without goes to
			// RegisterActivity.
			if (!TextUtils.isEmpty(LoginUtil.getUserInfo().getPhoneNum())) {
				startActivity(new Intent(this, PhoneBindActivity.class));
			} else {
				startActivity(new Intent(this, RegisterActivity.class));
			}
		}

	}

	public void onClickLogout(View view) {
		DialogUtil.showConfirmDialog(this, "确定退出登录？", "退出登录后将不能快速安装和使用脚本", "确认退出", "取消", new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes this screen first, then logs out through LoginUtil with the tip flag set.
				finish();
				LoginUtil.logoutWithTip(true);
			}
		}, null, false, true);
	}

	public void refresh() {

		// Does nothing when logged out, so the views keep whatever they last showed.
		if (LoginUtil.isLoggedIn()) {
			if (!LoginUtil.getUserInfo().getImgurl().equals("")) {
				// A non-empty URL loads through ScriptIconView with the default avatar as
				// placeholder; an empty one sets that drawable as the background instead.
				headImage.loadIcon(LoginUtil.getUserInfo().getImgurl(), (R.drawable.icon_default_avatar_with_background));
			} else {
				headImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_default_avatar_with_background));
			}
			userNameText.setText(LoginUtil.getUserInfo().getUsername());
			if (LoginUtil.getUserInfo().getNickName() == null || LoginUtil.getUserInfo().getNickName().equals("")) {
				nicknameText.setText(R.string.xx_no_nick_name);
			} else {
				nicknameText.setText(LoginUtil.getUserInfo().getNickName());
			}
			if (TextUtils.isEmpty(LoginUtil.getUserInfo().getPhoneNum())) {
				bindPhoneText.setText("未绑定");
				bindPhoneRedDot.setVisibility(View.VISIBLE);
			} else {
				// A bound number is shown through StringUtils.maskPhoneNumber. The red dot here
				// marks a missing number, and the one below marks a missing avatar.
				bindPhoneText.setText(StringUtils.maskPhoneNumber(LoginUtil.getUserInfo().getPhoneNum()));
				bindPhoneRedDot.setVisibility(View.GONE);
			}

			if (TextUtils.isEmpty(LoginUtil.getUserInfo().getImgurl())) {
				headImgRedDot.setVisibility(View.VISIBLE);
			} else {
				headImgRedDot.setVisibility(View.GONE);
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UserManager.getInstance().removeLoginListener(userListener);
		instance = null;
	}

	/**
	 * Only states 2 and 3 are acted on: 2 finishes this screen and 3 re-reads the user info. Other
	 * values are ignored.
	 */
	private LoginListener userListener = new LoginListener() {
		@Override
		public void onLoginStateChanged(int state) {
			if (state == 2) {
				finish();
			} else if (state == 3) {
				refresh();
			}
		}
	};

	/**
	 * Created as a field on the main thread, so it runs on the main looper and can touch views.
	 * Whatever the code, the uploading flag and loading overlay are reset after the switch.
	 */
	private Handler uploadHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				ToastUtil.show("上传头像成功");
				// Notifies state 3, the value this screen's own listener answers with refresh().
				// It then requests fresh user info through the static instance.
				UserManager.getInstance().notifyState(3);
				UserApi.requestUserInfo(instance, null, true);
				break;
			// 1002 and 1004 both go to token-expired handling. Any code not listed shows a failure
			// toast with the number appended.
			case 1002:
			case 1004:
				UserApi.handleTokenExpired(MyDetailActivity.this);
				break;
			case 2:
				Toast.makeText(MyDetailActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_LONG).show();
				break;
			default:
				ToastUtil.show("上传头像失败 " + msg.what);
				break;
			}

			uploading = false;
			loadingLayout.setVisibility(View.GONE);
		};
	};

	private void showBindPhoneTips() {
		DialogUtil.showConfirmDialog(this, getString(R.string.tips), getString(R.string.bind_phone_tips_content),
				getString(R.string.bind_phone_tips_go_right_now), getString(R.string.bind_phone_tips_show_tips_later), new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Confirming repeats the bind-mode session setup of onClickBindPhone and
						// opens RegisterActivity, but only if the user is still logged in at the
						// time of the tap.
						if (LoginUtil.isLoggedIn()) {
							SessionManager.getInstance().isForgetPwd = false;
							SessionManager.getInstance().isRegisterMode = false;
							SessionManager.getInstance().smsRequest.reqType = SmsProto.SMSCodeReqType.XXSMSCodeReqType_Bind;
							startActivity(new Intent(MyDetailActivity.this, RegisterActivity.class));
						}
					}
				}, null, false, false);
	}
}
