package com.alnoVo.seniormember;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the senior membership service (AIDL style): whether the user is a member,
 * observers of changes, and telling them of a change. Served inside the app's process through
 * ServiceRegistry.
 */
public interface SeniorMemberInfoHud extends IInterface {

    boolean isSeniorMember() throws RemoteException;

    void registerObserver(SeniorMemberInfoObserver observer) throws RemoteException;

    void notifyInfoChange() throws RemoteException;

    abstract class Stub extends Binder implements SeniorMemberInfoHud {
        private static final String DESCRIPTOR = "com.alnoVo.seniormember.SeniorMemberInfoHud";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service behind binder, or null when binder is null or is not this service.
         */
        public static SeniorMemberInfoHud asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof SeniorMemberInfoHud ? (SeniorMemberInfoHud) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
