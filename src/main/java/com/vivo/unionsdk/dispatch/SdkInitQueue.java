/*
 * Holds calls on the SDK client that arrive before a client exists, and replays them once init
 * supplies one. init stores the client, posts client.initSdk through ThreadUtils.runOnUiThread,
 * then starts draining. enqueue adds a call and also starts draining. Draining runs one queued
 * call per posted UI-thread task and keeps reposting itself until the queue is empty.
 */
package com.vivo.unionsdk.dispatch;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;

import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class SdkInitQueue {
    /**
     * Capacity is 100; offer returns false instead of blocking, so a call enqueued while 100 are
     * waiting is dropped.
     */
    private ArrayBlockingQueue<ReflectiveInvoker> pending = new ArrayBlockingQueue<>(100);
    /**
     * Stays null until init; while it is null, processQueue returns at once and queued calls keep
     * waiting.
     */
    private ISdkClient client;

    public void init(ISdkClient client, Context context, String appId, Map<String, String> params,
            SdkInitCallback callback, InitCallback initCallback) {
        this.client = client;
        startInit(context, appId, params, callback, initCallback);
        processQueue();
    }

    private void startInit(Context context, String appId, Map<String, String> params,
            SdkInitCallback callback, InitCallback initCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    LOG.d(


                            XorDecoder.decode(new byte[]{}, 7), StringDecryptor.decode(new byte[]{}, 38)
                    );
                    // Any Throwable from the client's init is caught and reported through the
                    // proxy client's onCrash instead of escaping the UI task.
                    client.initSdk(context, appId, params, callback, initCallback);
                } catch (Throwable e) {
                    LOG.e(


                            StringDecryptor.decode(new byte[]{}, 110), XorDecoder.decode(new byte[]{}, 237)
                    );
                    SdkClientManager.getInstance().getProxyClient().onCrash(e);
                }
            }
        });
    }

    public void enqueue(ReflectiveInvoker invoker) {
        pending.offer(invoker);
        processQueue();
    }

    // Runs one queued call per UI-thread task until the queue is empty.
    private void processQueue() {
        LOG.d(


                XorDecoder.decode(new byte[]{}, 10), XorDecoder.decode(new byte[]{}, 106)
        );
        // With nothing queued or no client yet, no task is posted, which is what ends each drain
        // chain.
        if (pending.isEmpty()) {
            return;
        }
        if (client == null) {
            return;
        }
        LOG.d(


                XorDecoder.decode(new byte[]{}, 118), StringDecryptor.decode(new byte[]{}, 143)
        );
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // Every enqueue can start its own chain, so several tasks may be pending at once;
                // the emptiness check keeps a task whose element was already taken from polling
                // null.
                if (!pending.isEmpty()) {
                    ReflectiveInvoker invoker = pending.poll();
                    invoker.invoke(client);
                }
                // Reposting after each call lets other UI work run between queued calls and stops
                // once the checks above return early.
                processQueue();
            }
        });
    }
}
