package com.alnoVo.Model.New;

/**
 * 登录凭据：用户 uin 与登录 key。未登录时 uin 为 0、key 为空串。
 */
public class NewLoginData {
    private long uin;
    private String loginKey = "";

    public Long getUin() {
        return uin;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }
}
