package com.alnoVo.account;

import com.alnoVo.Utils.ToastUtil;
import com.alnoVo.View.RegisterModule.RegisterBaseActivity;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;

/**
 * 注册流程：各步骤界面填写的注册信息、短信验证码请求，以及向服务器提交注册（成功即登录）。
 */
public class AccountManager {
    private static AccountManager instance;

    /** 与 SessionManager 共用同一个短信验证码请求 */
    public final SessionManager.SmsRequest smsRequest = SessionManager.getInstance().smsRequest;
    public final RegisterInfo registerInfo = new RegisterInfo();

    /**
     * 注册各步骤填写的信息：账号和手机号。
     */
    public static class RegisterInfo {
        public String userName;
        public String mobile;
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * 提交注册。成功后已登录，提示并关闭当前界面；失败时显示服务器给的原因。
     */
    public void register(final RegisterBaseActivity activity, String userName, String password, String mobile) {
        UserApi.register(userName, password, mobile, new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                activity.dismissLoading(activity);
                ToastUtil.show("注册成功");
                activity.finish();
            }

            @Override
            public void onFailure(RequestResult result) {
                activity.dismissLoading(activity);
                if (result.code == -1) {
                    activity.showMessage("网络连接出错");
                } else if (result.data instanceof String && ((String) result.data).length() > 0) {
                    activity.showMessage((String) result.data);
                } else {
                    activity.showMessage("注册失败");
                }
            }
        });
    }
}
