/*
 * Fetches an identifier string from a bound service through a raw binder transaction. readId()
 * binds to an explicit component, then blocks on a one-slot queue until the connection callback
 * supplies the binder. It then sends transaction 3 and reads a string reply, and any failure
 * yields an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

public final class OaidServiceReader extends IdReader {
    // Hands the binder from the connection callback to the thread waiting in readId().
    private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection;
    private Context context;

    public OaidServiceReader(Context context) {
        OaidServiceReader reader = this;
        // Android delivers these callbacks on the main thread, so readId() must run on another
        // thread or take() blocks forever.
        connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    OaidServiceReader.getBinders(reader).put(binder);
                } catch (Exception e) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
            }
        };
        this.context = context;
    }

    public static LinkedBlockingQueue getBinders(OaidServiceReader reader) {
        return reader.binders;
    }

    @Override
    public final String readId() {
        Intent intent = new Intent();
        intent.setAction(StringDecryptor.decryptString(new byte[]{}, 194));
        intent.setComponent(new ComponentName(XorDecoder.decode(new byte[]{}, 24), XorDecoder.decode(new byte[]{}, 74)));
        // Flag 1 is BIND_AUTO_CREATE, and if binding fails the empty string is returned.
        boolean bound = context.bindService(intent, this.connection, 1);
        String str = "";
        if (bound) {
            try {
                // Waits with no timeout, and an interrupt makes readId() return the empty string.
                IBinder binder = this.binders.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(XorDecoder.decode(new byte[]{}, 163));
                    binder.transact(3, data, reply, 0);
                    // An exception written by the service is rethrown and absorbed below, which
                    // skips the unbind and leaves str empty.
                    reply.readException();
                    str = reply.readString();
                    context.unbindService(this.connection);
                } catch (Throwable th) {
                }
                // Runs whether or not the transaction succeeded.
                data.recycle();
                reply.recycle();
            } catch (Exception e) {
                return str;
            }
        }
        return str;
    }
}
