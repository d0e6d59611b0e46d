package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the vivo service app's AIDL interface IAccountCallBack (outside code: the service app's build
 * generates it). Only the local form: Stub attaches itself to its Binder and asInterface hands back that
 * object, so a service in this process (a test's) answers the calls directly; no Parcel proxy.
 */
public interface IAccountCallBack extends IInterface {
    void loginResult(String openId, String userName, String token) throws RemoteException;
    void loginCancel() throws RemoteException;
    void updateCancel() throws RemoteException;

    abstract class Stub extends Binder implements IAccountCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IAccountCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAccountCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAccountCallBack ? (IAccountCallBack) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
