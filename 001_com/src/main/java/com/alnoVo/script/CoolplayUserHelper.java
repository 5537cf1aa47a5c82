package com.alnoVo.script;

import android.os.RemoteException;

import com.alnoVo.account.UserApi;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.veltevio.user.model.UserInfo;
import com.veltevio.user.model.UserManager;
import com.veltevio.user.model.UserManager2;

/**
 * 向服务器重新拉取当前用户的玩家信息（等级、原力值、会员），交给 UserManager2 保存并通知。
 */
public class CoolplayUserHelper {
    private static CoolplayUserHelper instance;

    public static synchronized CoolplayUserHelper getInstance() {
        if (instance == null) {
            instance = new CoolplayUserHelper();
        }
        return instance;
    }

    /**
     * 未登录时不请求。
     */
    public void refreshCoolplayUserInfo() throws RemoteException {
        if (!UserManager.isLogin()) {
            return;
        }
        UserApi.requestPlayerInfo(new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                UserManager2.getInstance().setUserInfo((UserInfo) result.data);
            }

            @Override
            public void onFailure(RequestResult result) {
            }
        });
    }

    /**
     * 服务器上的用户信息变了（如充值完成）：重新拉取，回调随之收到新信息。
     */
    public void notifyUserInfoChange() throws RemoteException {
        refreshCoolplayUserInfo();
    }
}
