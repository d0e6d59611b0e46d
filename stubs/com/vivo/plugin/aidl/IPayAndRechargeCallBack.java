package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the vivo service app's AIDL interface IPayAndRechargeCallBack (outside code: the service app's build
 * generates it). Only the local form: Stub attaches itself to its Binder and asInterface hands back that
 * object, so a service in this process (a test's) answers the calls directly; no Parcel proxy.
 */
public interface IPayAndRechargeCallBack extends IInterface {
    void payResult(String orderNo, boolean isSuccess, String errorCode, String token, String accountId) throws RemoteException;
    void rechargeResult(String orderNo, boolean isSuccess, String errorCode, String token, String accountId) throws RemoteException;

    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IPayAndRechargeCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPayAndRechargeCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPayAndRechargeCallBack ? (IPayAndRechargeCallBack) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
