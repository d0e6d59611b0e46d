/*
 * Checks ThreadManager's named threads. post2 with a name starts a PriorityHandlerThread with that
 * name and reuses it. postWithWhat with a repeated what keeps only the newest pending message.
 * removeHandler ends the thread, so the next post to that name starts a new one. execute runs work
 * on a pooled PriorityThread instead.
 */
package com.vivo.ic.dm.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadManagerNamedThreadsTest {


    @Test
    public void namedThreadIsReusedReplacedMessagesRunOnceAndRemovalStartsAFreshThread() throws Exception {
        ThreadManager manager = ThreadManager.getInstance();
        final AtomicReference<Thread> first = new AtomicReference<Thread>();
        final CountDownLatch gate = new CountDownLatch(1);
        final CountDownLatch started = new CountDownLatch(1);
        // The first task records its thread, signals started, then waits on the gate to keep
        // "worker-a" busy.
        manager.post2(() -> {
            first.set(Thread.currentThread());
            started.countDown();
            try {
                gate.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        }, "worker-a");
        // Waiting for started guarantees the named thread exists and is busy before the messages
        // below are posted.
        assertTrue(started.await(5, TimeUnit.SECONDS));
        assertEquals("worker-a", first.get().getName());
        assertTrue(first.get() instanceof PriorityHandlerThread);

        // while the thread is busy, a second message with the same 'what' replaces the first
        final List<String> ran = new CopyOnWriteArrayList<String>();
        final CountDownLatch done = new CountDownLatch(1);
        manager.postWithWhat(() -> ran.add("old"), "worker-a", 7);
        manager.postWithWhat(() -> {
            ran.add("new");
            // The replacing message must run on the very thread that ran the first task, which
            // proves the named thread is reused.
            assertSame(first.get(), Thread.currentThread());
            done.countDown();
        }, "worker-a", 7);
        gate.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("new"), ran);

        manager.removeHandler("worker-a");
        // join waits up to 5 seconds for the removed thread to finish, so the next post cannot
        // land on it.
        first.get().join(5000);
        final AtomicReference<Thread> second = new AtomicReference<Thread>();
        final CountDownLatch again = new CountDownLatch(1);
        manager.post2(() -> {
            second.set(Thread.currentThread());
            again.countDown();
        }, "worker-a");
        assertTrue(again.await(5, TimeUnit.SECONDS));
        // A different thread object shows that removal made the manager start a fresh thread under
        // the same name.
        assertNotSame(first.get(), second.get());

        final AtomicReference<Thread> pooled = new AtomicReference<Thread>();
        final CountDownLatch executed = new CountDownLatch(1);
        manager.execute(() -> {
            pooled.set(Thread.currentThread());
            executed.countDown();
        });
        assertTrue(executed.await(5, TimeUnit.SECONDS));
        // execute does not use the named threads; it runs on a PriorityThread.
        assertTrue(pooled.get() instanceof PriorityThread);
    }
}
