package com.alnoVo.seniormember;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback (AIDL style) told by SeniorMemberInfoHud when the membership state changes.
 */
public interface SeniorMemberInfoObserver extends IInterface {

    void onInfoChange(boolean isSeniorMember) throws RemoteException;

    abstract class Stub extends Binder implements SeniorMemberInfoObserver {
        private static final String DESCRIPTOR = "com.alnoVo.seniormember.SeniorMemberInfoObserver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
