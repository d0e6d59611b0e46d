/*
 * Client side of a single-call binder interface whose getOAID returns a string from the service.
 * Stub.asInterface hands back a local implementation when one exists, otherwise a Proxy2. The
 * proxy sends code 1 and falls back to sDefaultImpl when the transaction is not handled.
 */
package com.vivo.mobilead.oaid.v3;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOaidV3Service extends IInterface {

    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements IOaidV3Service {

        public static IOaidV3Service getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        public static class Proxy2 implements IOaidV3Service {

            /**
             * Fallback used only after transact returns false; null unless set elsewhere.
             */
            public static IOaidV3Service sDefaultImpl;
            private IBinder mRemote;

            public Proxy2(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(XorDecoder.decode(new byte[]{}, 141));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getOAID, _data, _reply, 0);
                    // If transact fails and no fallback is set, execution goes on to readException
                    // and readString on the reply.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOAID();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    // Runs on every path, including the fallback return and thrown exceptions, so
                    // neither parcel leaks.
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }

        static final int TRANSACTION_getOAID = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public static IOaidV3Service asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A null result leads to a new proxy, not to an error.
            IInterface iin = obj.queryLocalInterface(StringDecryptor.decryptString(new byte[]{}, 110));
            if (((iin != null)) && (iin instanceof IOaidV3Service)) {
                return (IOaidV3Service) iin;
            }
            return new Proxy2(obj);
        }
    }
}
