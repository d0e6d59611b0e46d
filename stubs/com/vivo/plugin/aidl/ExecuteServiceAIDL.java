package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the vivo service app's AIDL interface ExecuteServiceAIDL (outside code: the service app's build
 * generates it). Only the local form: Stub attaches itself to its Binder and asInterface hands back that
 * object, so a service in this process (a test's) answers the calls directly; no Parcel proxy.
 */
public interface ExecuteServiceAIDL extends IInterface {
    boolean checkApkAbility(String appKey, String ability, String extra) throws RemoteException;
    void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException;
    void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack, int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException;
    void registerClient(IClient client, String packageName, String appKey, int sdkCode, int sdkVersion) throws RemoteException;
    void registerProcessDeath(IBinder token, String packageName) throws RemoteException;

    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ExecuteServiceAIDL ? (ExecuteServiceAIDL) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
