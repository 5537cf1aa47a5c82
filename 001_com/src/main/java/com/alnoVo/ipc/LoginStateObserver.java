package com.alnoVo.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder 形式的登录结果观察者：登录流程结束时收到成功、失败或取消之一。
 */
public interface LoginStateObserver extends IInterface {

    void onLoginSuccess() throws RemoteException;

    void onLoginFail() throws RemoteException;

    void onLoginCancel() throws RemoteException;

    abstract class Stub extends Binder implements LoginStateObserver {
        private static final String DESCRIPTOR = "com.alnoVo.ipc.LoginStateObserver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
