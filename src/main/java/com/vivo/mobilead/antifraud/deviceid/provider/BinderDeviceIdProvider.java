/*
 * Obtains a device id by binding to another app's service and making one Binder call on it.
 * getDeviceId builds an explicit intent and binds with the anonymous connection. It then blocks
 * until onServiceConnected pushes the service binder into a one-slot queue, which hands the binder
 * from the callback to the calling thread. With the binder it writes an interface token,
 * transacts, reads the reply string and unbinds; a failed bind or transaction yields an empty
 * string.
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

public final class BinderDeviceIdProvider extends DeviceIdProvider {
    private final Context context;
    private ServiceConnection connection;
    /**
     * Capacity is one, so the callback's put blocks while an earlier binder is still waiting to be
     * taken.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    /**
     * Static accessor the anonymous connection uses to reach the queue of the enclosing provider.
     */
    public static LinkedBlockingQueue getBinderQueue(BinderDeviceIdProvider provider) {
        return provider.binderQueue;
    }

    public BinderDeviceIdProvider(Context context) {
        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                try {
                    BinderDeviceIdProvider.getBinderQueue(BinderDeviceIdProvider.this).put(iBinder);
                } catch (InterruptedException e) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName) {
            }
        };
        this.context = context;
    }

    @Override
    public final String getDeviceId() {
        Intent intent = new Intent();
        intent.setClassName(StringDecryptor.decryptString(new byte[]{}, 28), StringDecryptor.decryptString(new byte[]{}, 138));
        intent.setAction(XorDecoder.decode(new byte[]{}, 210));
        String packageName = context.getPackageName();
        intent.putExtra(XorDecoder.decode(new byte[]{}, 251), packageName);
        String deviceId = "";
        // Flag value 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not
        // running; when bindService returns false nothing will arrive in the queue and "" is
        // returned.
        boolean bind = this.context.bindService(intent, this.connection, 1);
        if (bind) {
            try {
                // Waits until the service connection hands over its binder
                IBinder bin = this.binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(XorDecoder.decode(new byte[]{}, 142));
                    bin.transact(3, data, reply, 0);
                    // readException rethrows any exception the service wrote into the reply, so
                    // control jumps to the catch below before the string is read.
                    reply.readException();
                    deviceId = reply.readString();
                } catch (Throwable t) {
                    // Recycles both parcels and unbinds before returning "", the same cleanup the
                    // success path does.
                    data.recycle();
                    reply.recycle();
                    this.context.unbindService(this.connection);
                    return "";
                }
                data.recycle();
                reply.recycle();
                this.context.unbindService(this.connection);
                return deviceId;
            } catch (Exception e) {

            }
        }
        return "";
    }
}
