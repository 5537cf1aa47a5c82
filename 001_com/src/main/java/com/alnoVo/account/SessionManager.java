package com.alnoVo.account;

import com.alnoVo.proto.SmsProto;

/**
 * 注册、绑定手机、找回密码流程中各界面共用的状态：当前是注册还是绑定、是否找回密码、要发的短信验证码请求。
 */
public class SessionManager {
    private static SessionManager instance;

    public boolean isRegisterMode = false;
    public boolean isForgetPwd = false;
    public final SmsRequest smsRequest = new SmsRequest();

    /**
     * 短信验证码请求：手机号和请求类型。
     */
    public static class SmsRequest {
        public String phoneNum;
        public SmsProto.SMSCodeReqType reqType;
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }
}
