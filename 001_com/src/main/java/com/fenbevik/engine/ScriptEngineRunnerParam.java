package com.fenbevik.engine;

/**
 * What the engine is started with: the script file and id, and the user (info bytes, uin, login
 * key).
 */
public class ScriptEngineRunnerParam {
    private String filePath;
    private int id;
    private byte[] userInfoBytes;
    private long uin;
    private String loginKey;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public byte[] getUserInfoBytes() {
        return userInfoBytes;
    }

    public void setUserInfoBytes(byte[] userInfoBytes) {
        this.userInfoBytes = userInfoBytes;
    }

    public long getUin() {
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
