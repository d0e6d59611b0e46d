/*
 * Client side of a binder interface with two calls, isSupport and getOaid, that a caller reaches
 * through Stub.asInterface. That method returns null for a null binder and the object itself for a
 * binder in this process. Any other binder is wrapped in Proxy2, whose methods marshal the call
 * into a Parcel, transact synchronously and read the reply. When the remote side does not handle a
 * transaction, a Proxy2 call is passed to the static sDefaultImpl if one has been set, otherwise
 * the reply is read as usual.
 */
package com.vivo.mobilead.oaid.v2;

import app.crypto.StringDecryptor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOaidV2Service extends IInterface {

    boolean isSupport() throws RemoteException;

    String getOaid() throws RemoteException;

    abstract class Stub extends Binder implements IOaidV2Service {

        public static IOaidV2Service getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        public static class Proxy2 implements IOaidV2Service {

            /**
             * Static, so one fallback serves all proxies of this interface; null until assigned.
             */
            public static IOaidV2Service sDefaultImpl;
            private IBinder mRemote;

            public Proxy2(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    // The token comes first so the receiving side can check that the caller speaks
                    // this interface before it reads anything else.
                    _data.writeInterfaceToken(StringDecryptor.decryptString(new byte[]{(byte) 43, (byte) 74, (byte) 102, (byte) 54, (byte) 49, (byte) 75, (byte) 72, (byte) 79, (byte) 113, (byte) 115, (byte) 79, (byte) 119, (byte) 110, (byte) 118, (byte) 71, (byte) 66, (byte) 53, (byte) 73, (byte) 114, (byte) 117, (byte) 105, (byte) 47, (byte) 50, (byte) 85, (byte) 57, (byte) 53, (byte) 75, (byte) 56, (byte) 51, (byte) 98, (byte) 84, (byte) 81, (byte) 118, (byte) 74, (byte) 76, (byte) 100, (byte) 114, (byte) 99, (byte) 105, (byte) 109, (byte) 52, (byte) 111, (byte) 102, (byte) 120, (byte) 109, (byte) 80, (byte) 117, (byte) 101, (byte) 49, (byte) 55, (byte) 80, (byte) 87, (byte) 117, (byte) 77, (byte) 121, (byte) 108, (byte) 119, (byte) 54, (byte) 114, (byte) 80, (byte) 118, (byte) 101, (byte) 54, (byte) 76, (byte) 43, (byte) 89, (byte) 47, (byte) 109, (byte) 104, (byte) 101, (byte) 65, (byte) 61, (byte) 10}, 155));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isSupport, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        // This early return still runs the finally block, so both parcels are
                        // recycled on the fallback path too.
                        return Stub.getDefaultImpl().isSupport();
                    }
                    _reply.readException();
                    // An int is read and compared with zero, so 1 or any other nonzero value gives
                    // true.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decryptString(new byte[]{}, 37));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getOaid, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOaid();
                    }
                    _reply.readException();
                    // The service may have written a null string, so callers can receive null
                    // here.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }

        /**
         * With FIRST_CALL_TRANSACTION equal to 1, getOaid is code 1 and isSupport code 2; the
         * interface declares them in the other order, but only these codes decide which remote
         * method runs.
         */
        static final int TRANSACTION_getOaid = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_isSupport = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public static IOaidV2Service asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only when the binder is a local object registered under this descriptor;
            // the instanceof check guards the cast.
            IInterface iin = obj.queryLocalInterface(StringDecryptor.decryptString(new byte[]{}, 23));
            if (((iin != null)) && (iin instanceof IOaidV2Service)) {
                return (IOaidV2Service) iin;
            }
            return new Proxy2(obj);
        }
    }
}
