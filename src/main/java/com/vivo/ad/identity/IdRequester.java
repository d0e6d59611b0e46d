/*
 * Issues random ids and asks a content provider about an id, then stores the validity limits it
 * answers with. createRequestId saves the new id first and then queues the query on one background
 * thread, so the caller gets the id at once. queryRemote runs the same query on the calling
 * thread. performQuery parses the JSON reply and passes maxAge and interval to IdStore.saveTimes,
 * and IdProvider reads them on its next call.
 */
package com.vivo.ad.identity;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class IdRequester {
    /**
     * Created lazily. The shown caller reaches it only under IdProvider's class lock, so the null
     * check is not raced there.
     */
    private static ExecutorService executor;

    /**
     * 构造 ID 更新请求，并生成本地请求 ID
     *
     * @param context  上下文
     * @param store     ID 持久化管理者
     * @param now      当前时间
     * @return 本地请求ID
     */
    public static String createRequestId(final Context context, final IdStore store, long now) {
        final String id = Integer.toString(Math.abs(new Random().nextInt()));
        // Saved before the query is queued, so a failing query still leaves the id and its
        // creation time stored.
        store.saveId(id, now);

        if (executor == null) {
            // Zero core threads, one maximum thread and an unbounded queue mean queued queries run
            // one at a time on a single worker. That worker exits after 3 idle seconds and is
            // recreated for the next task.
            executor = new ThreadPoolExecutor(0, 1,
                    3L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }

        executor.submit(new Runnable() {
            @Override
            public void run() {
                queryRemote(context, id, store);
            }
        });
        return id;
    }

    public static void queryRemote(Context context, String id, IdStore store) {
        performQuery(context, id, store);
    }

    /**
     * 通过 ContentProvider 查询，并将返回的有效期和刷新间隔保存到 SharedPreferences 中
     */
    private static void performQuery(Context context, String id, IdStore store) {
        boolean queried = false;
        long maxAge = 0;
        long interval = 0;
        String resp;
        try {
            ContentResolver resolver = context.getContentResolver();
            Bundle args = new Bundle();
            args.putString(XorDecoder.decode(new byte[]{}, 138), id);
            // Calls the provider method with the id in the extras; a null bundle leaves queried
            // false.
            Bundle bundle = resolver.call(Uri.parse(XorDecoder.decode(new byte[]{}, 0)), XorDecoder.decode(new byte[]{}, 238), null, args);
            if (bundle != null) {
                resp = bundle.getString(XorDecoder.decode(new byte[]{}, 192));
                AdLog.logInfo(StringDecryptor.decryptString(new byte[]{}, 130), XorDecoder.decode(new byte[]{}, 107) + resp);
                if (!TextUtils.isEmpty(resp)) {
                    // Set for any non-empty reply, even one that later fails to parse as JSON, so
                    // the final not-queried log fires only when nothing came back.
                    queried = true;
                    try {
                        JSONObject json = new JSONObject(resp);
                        int code = json.optInt(StringDecryptor.decryptString(new byte[]{}, 93));
                        String msg = json.optString(StringDecryptor.decryptString(new byte[]{}, 19));
                        // Missing fields read as -1, which saveTimes skips, so the stored value
                        // stays unchanged.
                        maxAge = json.optLong(XorDecoder.decode(new byte[]{}, 61), -1);
                        interval = json.optLong(XorDecoder.decode(new byte[]{}, 235), -1);

                        store.saveTimes(maxAge, interval);

                        AdLog.logInfo(StringDecryptor.decryptString(new byte[]{}, 117),
                                XorDecoder.decode(new byte[]{}, 178) + code +
                                        XorDecoder.decode(new byte[]{}, 175) +
                                        msg +
                                        XorDecoder.decode(new byte[]{}, 115) +
                                        maxAge +
                                        StringDecryptor.decryptString(new byte[]{}, 235) +
                                        interval
                        );
                    } catch (JSONException e) {
                        AdLog.logError(StringDecryptor.decryptString(new byte[]{}, 61), StringDecryptor.decryptString(new byte[]{}, 176), e);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the provider call is logged and swallowed; the id already handed
            // out stays stored.
            AdLog.logError(StringDecryptor.decryptString(new byte[]{}, 151), XorDecoder.decode(new byte[]{}, 130), e);
        }

        if (!queried) {
            AdLog.logInfo(XorDecoder.decode(new byte[]{}, 89), XorDecoder.decode(new byte[]{}, 254));
        }
    }
}
