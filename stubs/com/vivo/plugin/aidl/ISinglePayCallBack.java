package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the vivo service app's AIDL interface ISinglePayCallBack (outside code: the service app's build
 * generates it). Only the local form: Stub attaches itself to its Binder and asInterface hands back that
 * object, so a service in this process (a test's) answers the calls directly; no Parcel proxy.
 */
public interface ISinglePayCallBack extends IInterface {
    void payResult(String orderNo, boolean isSuccess, String errorCode, String token, String accountId) throws RemoteException;

    abstract class Stub extends Binder implements ISinglePayCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ISinglePayCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISinglePayCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISinglePayCallBack ? (ISinglePayCallBack) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
