/*
 * Checks ThreadHelper's background queue: posted work runs on a thread other than the caller's. A
 * cancelled runnable never runs, and a second replaceMessage with the same what replaces the
 * first. Because the first task blocks on a gate, every later post is queued before anything can
 * run. The expected order "first", "last" shows that a single queue runs them.
 */
package com.vivo.ic.dm.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadHelperBackgroundTest {

    @Test
    public void postsRunOffTheCallerAndCancelledOrReplacedWorkDoesNot() throws Exception {
        final Thread caller = Thread.currentThread();
        final List<String> ran = new CopyOnWriteArrayList<String>();
        final CountDownLatch gate = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);

        // The first task waits up to 5 seconds on the gate, which holds the queue while the cancel
        // and the replacements below are made.
        ThreadHelper.postBackground(() -> {
            assertNotSame(caller, Thread.currentThread());
            try {
                gate.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            ran.add("first");
        });
        Runnable cancelled = () -> ran.add("cancelled");
        // Posted at minimum priority and then cancelled before the gate opens, so "cancelled" must
        // never appear.
        ThreadHelper.postWithPriority(cancelled, Thread.MIN_PRIORITY);
        ThreadHelper.cancel(cancelled);
        ThreadHelper.replaceMessage(3, () -> ran.add("replaced"));
        // The same what, 3, replaces the pending "replaced" task, so only "last" runs.
        ThreadHelper.replaceMessage(3, () -> {
            ran.add("last");
            done.countDown();
        });
        gate.countDown();

        assertTrue(done.await(5, TimeUnit.SECONDS));
        // done is counted down only by the last task, so once it fires, the list holds everything
        // that will ever run.
        assertEquals(List.of("first", "last"), ran);
    }
}
