package com.alnoVo.connect;

/**
 * alnovo:// 链接带来的参数：对方应用登录的账号（uin、token、appKey、签名、账号名），以及要打开的目标
 * （type 0 主界面，1 横幅 bannerId，2 页面：类名与其 JSON 附加参数）。
 */
public class XXConnectParams {
    private long uin;
    private String token;
    private String appKey;
    private String sign;
    private String userName;
    private int type;
    private int bannerId;
    private String targetActivityClassName;
    private String exJsonStr;

    public XXConnectParams(long uin, String token, String appKey, String sign, String userName, int type,
                           int bannerId, String targetActivityClassName, String exJsonStr) {
        this.uin = uin;
        this.token = token;
        this.appKey = appKey;
        this.sign = sign;
        this.userName = userName;
        this.type = type;
        this.bannerId = bannerId;
        this.targetActivityClassName = targetActivityClassName;
        this.exJsonStr = exJsonStr;
    }

    public long getUin() {
        return uin;
    }

    public String getToken() {
        return token;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSign() {
        return sign;
    }

    public String getUserName() {
        return userName;
    }

    public int getType() {
        return type;
    }

    public int getBannerId() {
        return bannerId;
    }

    public String getTargetActivityClassName() {
        return targetActivityClassName;
    }

    public String getExJsonStr() {
        return exJsonStr;
    }
}
