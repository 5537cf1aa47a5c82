package com.alnoVo.Model.New;

/**
 * 已登录用户的资料：uin、账号名、昵称、头像地址、绑定手机号。未登录时各字符串为空串。
 */
public class NewUserLoginedInfo {
    private long uin;
    private String username = "";
    private String nickName = "";
    private String imgurl = "";
    private String phoneNum = "";

    public long getUin() {
        return uin;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
