package com.vivo.mobilead.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.vivo.mobilead.manager.AdLoadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverRestartTest {

    @Test
    public void connectionChangeRestartsRunningLoadsOnce() throws Exception {
        final AtomicInteger runs = new AtomicInteger();
        final CountDownLatch first = new CountDownLatch(1);
        final CountDownLatch second = new CountDownLatch(2);
        AdLoadManager.getInstance().load(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                runs.incrementAndGet();
                first.countDown();
                second.countDown();
                if (runs.get() == 1) {
                    Thread.sleep(10000);
                }
                return null;
            }
        });
        assertTrue(first.await(5, TimeUnit.SECONDS));

        NetworkChangeReceiver receiver = new NetworkChangeReceiver();
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
        assertTrue(second.await(5, TimeUnit.SECONDS));

        receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
        Thread.sleep(200);
        assertEquals(2, runs.get());
    }
}
