/*
 * Checks that BinderDeviceIdProvider reads an id over a bound service and then unbinds.
 * Robolectric hands a stub Binder to any bind for the empty component name. The stub answers every
 * transaction with no exception followed by the string "id-1". The read runs on a TaskExecutor
 * thread while the test pumps the main looper.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.vivo.mobilead.util.TaskExecutor;

import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BinderDeviceIdProviderTest {

    @Test
    public void aReadIdReleasesTheServiceBinding() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Binder ignores the transaction code and its data, so whatever the provider sends,
        // the reply is a clean "id-1".
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString("id-1");
                return true;
            }
        });
        // the connection is handed over on the main thread while the read waits on another
        Future<String> id = TaskExecutor.submit(new BinderDeviceIdProvider(app)::getDeviceId);
        long end = System.currentTimeMillis() + 5000;
        // The main looper is idled repeatedly until the future finishes or 5 seconds pass, so that
        // the service connection callback can run.
        while (!id.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("id-1", id.get());
        // No connection may stay bound after the read, which shows the provider unbinds once it
        // has the id.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
