/*
 * Wraps a binder so a caller can fetch an identifier string with getOAID and ask with isSupport
 * whether the service supports it, sending each call to the service as a numbered transaction.
 * Stub.asInterface is the entry point: it returns the service object itself when the binder lives
 * in this process, otherwise a Proxy2 around the binder. Each Proxy2 call writes an interface
 * token, then transacts and waits for the reply. If the transaction is not handled it falls back
 * to the static sDefaultImpl, and it recycles both parcels before returning.
 */
package com.vivo.mobilead.oaid.v1;

import app.crypto.XorDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOaidV1Service extends IInterface {

    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    abstract class Stub extends Binder implements IOaidV1Service {

        public static IOaidV1Service getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        public static class Proxy2 implements IOaidV1Service {

            /**
             * Shared by every Proxy2 of this interface; it stays null unless something assigns it,
             * and it is read only when transact returns false.
             */
            public static IOaidV1Service sDefaultImpl;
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
                    _data.writeInterfaceToken(XorDecoder.decode(new byte[]{}, 112));
                    // Flags 0 make this a blocking two-way call; a false result means the code was
                    // not handled, the only case that reaches the fallback.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getOAID, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOAID();
                    }
                    // Rethrows any exception the service wrote into the reply, so the string is
                    // read only after a normal return.
                    _reply.readException();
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
                    _data.writeInterfaceToken(XorDecoder.decode(new byte[]{(byte) 225, (byte) 142, (byte) 227, (byte) 205, (byte) 172, (byte) 223, (byte) 170, (byte) 217, (byte) 247, (byte) 154, (byte) 233, (byte) 136, (byte) 166, (byte) 245, (byte) 128, (byte) 240, (byte) 128, (byte) 236, (byte) 137, (byte) 228, (byte) 129, (byte) 239, (byte) 155, (byte) 250, (byte) 136, (byte) 241, (byte) 181, (byte) 252, (byte) 184, (byte) 150, (byte) 223, (byte) 155, (byte) 242, (byte) 150, (byte) 215, (byte) 190, (byte) 218, (byte) 182, (byte) 255, (byte) 145, (byte) 229, (byte) 128, (byte) 242, (byte) 148, (byte) 245, (byte) 150, (byte) 243}, 130));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isSupport, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isSupport();
                    }
                    _reply.readException();
                    // The boolean travels as an int; any nonzero value counts as true.
                    _result = _reply.readInt() != 0;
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
         * With FIRST_CALL_TRANSACTION equal to 1 this is code 3, and isSupport below is code 1;
         * the service must dispatch on these same numbers.
         */
        static final int TRANSACTION_getOAID = (IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_isSupport = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public static IOaidV1Service asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(XorDecoder.decode(new byte[]{}, 235));
            // A local match is returned directly, so calls skip parceling entirely.
            if (((iin != null)) && (iin instanceof IOaidV1Service)) {
                return (IOaidV1Service) iin;
            }
            return new Proxy2(obj);
        }
    }

}
