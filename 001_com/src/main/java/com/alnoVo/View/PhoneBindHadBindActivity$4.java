package com.alnoVo.View;

import android.view.View;
import android.widget.Toast;

import com.protocol.message.ConnectType;
import com.alnoVo.proto.SmsProto.SMSCodeReqType;
import com.alnoVo.Utils.ActivityLifecycleUtils;
import com.alnoVo.account.AccountManager;
import com.alnoVo.View.UserModule.LoginInputNumActivity;

class PhoneBindHadBindActivity$4 implements View.OnClickListener {
	final String phoneNum;
	final PhoneBindHadBindActivity activity;

	PhoneBindHadBindActivity$4(PhoneBindHadBindActivity activity, String phoneNum) {
		this.activity = activity;
		this.phoneNum = phoneNum;
	}

	@Override
	public void onClick(View v) {
		// With no connection, only a toast is shown and nothing is stored.
		if (ActivityLifecycleUtils.getConnectType(activity.context) != ConnectType.EConnect_NoWeb) {

			// The number and request type are stored on the shared AccountManager before the next
			// screen starts.
			AccountManager.getInstance().smsRequest.phoneNum = phoneNum;
			AccountManager.getInstance().smsRequest.reqType = SMSCodeReqType.XXSMSCodeReqType_Bind;
			// Reuses this screen's own Intent and extras. After setClass it names
			// LoginInputNumActivity, also for later getIntent() calls here.
			activity.getIntent().setClass(activity.context, LoginInputNumActivity.class);
			activity.startActivity(activity.getIntent());
		} else
			Toast.makeText(activity.context, "没有网络连接！", 0).show();
	}
}
