/*
 * Lets a caller ask a binder service for an identifier string with getOAID and for support with
 * isSupport, through Stub.asInterface. That method returns null for a null binder, the local
 * object when it implements this interface, and otherwise a Proxy2. Each proxy call writes an
 * interface token and transacts synchronously, then either rethrows a remote exception or reads
 * the result. A call the remote side does not handle goes to the shared sDefaultImpl when it is
 * set, and both parcels are recycled whichever way the call ends.
 */
package com.vivo.mobilead.oaid.v3;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOaidV4Service extends IInterface {

    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    abstract class Stub extends Binder implements IOaidV4Service {

        public static IOaidV4Service asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface finds an object only if it was attached to this binder in the
            // same process, which lets callers bypass marshalling.
            IInterface iin = obj.queryLocalInterface(StringDecryptor.decryptString(new byte[]{}, 227));
            if (((iin != null)) && (iin instanceof IOaidV4Service)) {
                return (IOaidV4Service) iin;
            }
            return new Proxy2(obj);
        }

        public static IOaidV4Service getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        /**
         * FIRST_CALL_TRANSACTION is 1, so getOAID is sent as code 1 and isSupport, on the next
         * line, as code 3; these must match the numbers the service switches on.
         */
        static final int TRANSACTION_getOAID = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_isSupport = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public static class Proxy2 implements IOaidV4Service {

            /**
             * Static and shared by all Proxy2 instances; consulted only when a transaction reports
             * it was not handled.
             */
            public static IOaidV4Service sDefaultImpl;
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
                    _data.writeInterfaceToken(XorDecoder.decode(new byte[]{}, 7));
                    // Blocks until the reply arrives because the flags are 0.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getOAID, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOAID();
                    }
                    _reply.readException();
                    // Read only after readException has returned, so a remote exception never
                    // yields a partial result.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decryptString(new byte[]{(byte) 65, (byte) 109, (byte) 48, (byte) 65, (byte) 76, (byte) 108, (byte) 81, (byte) 104, (byte) 83, (byte) 71, (byte) 89, (byte) 67, (byte) 90, (byte) 120, (byte) 70, (byte) 52, (byte) 71, (byte) 51, (byte) 52, (byte) 88, (byte) 99, (byte) 119, (byte) 66, (byte) 108, (byte) 70, (byte) 50, (byte) 69, (byte) 73, (byte) 97, (byte) 119, (byte) 52, (byte) 103, (byte) 97, (byte) 83, (byte) 49, (byte) 73, (byte) 80, (byte) 108, (byte) 99, (byte) 48, (byte) 85, (byte) 84, (byte) 104, (byte) 99, (byte) 70, (byte) 88, (byte) 115, (byte) 80, (byte) 97, (byte) 104, (byte) 104, (byte) 43, (byte) 72, (byte) 51, (byte) 119, (byte) 90, (byte) 10}, 97));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isSupport, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isSupport();
                    }
                    _reply.readException();
                    // Converts the int reply to a boolean: zero is false, any other value is true.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    // Both parcels go back to the pool here on every exit path, including the
                    // early fallback return.
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
