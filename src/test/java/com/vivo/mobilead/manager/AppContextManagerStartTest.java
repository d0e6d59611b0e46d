/*
 * Runs behaviour that the SDK starts at app launch against a Robolectric application: background
 * database writes, the connection type read from ConnectivityManager, and restarting ad loads when
 * connectivity returns. The helper connect sets the shadow's active network, and
 * broadcastConnectionChange sends the connectivity broadcast and drains the main looper so
 * receivers run before the next assertion. Cases that cross threads wait on CountDownLatch objects
 * with a 5-second limit rather than assuming any timing.
 */
package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.vivo.mobilead.database.AdRequestInfo;
import com.vivo.mobilead.database.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** What the app's start (PayApplication -> AppContextManager.init) sets going in the vivo ad SDK. */
@RunWith(RobolectricTestRunner.class)
public class AppContextManagerStartTest {

    /**
     * The application that Robolectric creates is shared by both helpers, so network state and
     * broadcasts go to one context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void connect(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online installs a connected Wi-Fi NetworkInfo; offline sets the active network to null,
        // which is what a device with no connection reports.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private void broadcastConnectionChange() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Receivers registered on the main thread run only when the main looper is idled; without
        // this, the broadcast would not be handled before the checks that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDatabaseRunsItsWritesOnceTheAppHasStarted() throws Exception {
        final CountDownLatch written = new CountDownLatch(1);
        // The anonymous subclass counts down when the database code reads getUrl, so a signal
        // shows that the queued insert was actually processed.
        DatabaseManager.getInstance().insert(new AdRequestInfo("http://127.0.0.1/r", "1") {
            @Override
            public String getUrl() {
                written.countDown();
                return super.getUrl();
            }
        });
        // The insert runs on another thread, so the case waits up to 5 seconds instead of checking
        // right away.
        assertTrue(written.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void theConnectionTypeFollowsTheDevice() {
        // Switching offline, online, offline shows the type is read from the device on each call:
        // 0 with no network, 1 for the connected Wi-Fi network set in connect.
        connect(false);
        assertEquals(0, AppContextManager.getInstance().getConnectionType());
        connect(true);
        assertEquals(1, AppContextManager.getInstance().getConnectionType());
        connect(false);
        assertEquals(0, AppContextManager.getInstance().getConnectionType());
    }

    @Test
    public void theConnectionComingBackRestartsRunningLoadsOnce() throws Exception {
        final AtomicInteger runs = new AtomicInteger();
        // first opens when the first run starts. second needs two countdowns, so it opens only
        // when a second run has begun.
        final CountDownLatch first = new CountDownLatch(1);
        final CountDownLatch second = new CountDownLatch(2);
        AdLoadManager.getInstance().load(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                runs.incrementAndGet();
                first.countDown();
                second.countDown();
                // Only the first run sleeps 10 seconds, which keeps it in progress while
                // connectivity changes; a later run returns at once.
                if (runs.get() == 1) {
                    Thread.sleep(10000);
                }
                return null;
            }
        });
        assertTrue(first.await(5, TimeUnit.SECONDS));

        // Losing the connection must not start the load again, so after a 200 ms grace period the
        // count is still 1.
        connect(false);
        broadcastConnectionChange();
        Thread.sleep(200);
        assertEquals(1, runs.get());

        // Coming back online must start the load once more, which brings second to zero.
        connect(true);
        broadcastConnectionChange();
        assertTrue(second.await(5, TimeUnit.SECONDS));

        // A further broadcast while still connected must not start a third run, so the restart
        // happens only on the transition back online.
        broadcastConnectionChange();
        Thread.sleep(200);
        assertEquals(2, runs.get());
    }
}
