/*
 * Returns the stored numeric id while its age is within the stored maximum age, and starts a
 * remote refresh once the refresh interval has passed; otherwise it issues a new id. IdStore keeps
 * the id and timings in SharedPreferences. IdRequester writes back the limits the remote side
 * returns, and later calls here read those limits.
 */
package com.vivo.ad.identity;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 返回本地保存的 ID，过期或不存在时生成新的 ID 并发起查询
 *
 */
public class IdProvider {

    /**
     * Synchronized on the class so two callers cannot both find an expired id and each create a
     * different one. In the reuse branch the refresh query runs on the calling thread while this
     * lock is held.
     */
    synchronized public static String resolveId(Context ctx, SharedPreferences sp) {
        IdStore store = IdStore.fromPreferences(ctx, sp);

        long now = System.currentTimeMillis();
        String localId = store.getId();
        long lastQueryTime = store.getLastQueryTime();
        // Age is in seconds and uses the absolute difference, so a clock set backwards still
        // counts as elapsed time. With the defaults of 14400 and 28800 seconds, an age of 20000
        // triggers a refresh and reuses the id, while an age of 30000 issues a new one.
        long past = Math.abs(now - lastQueryTime) / 1000;

        if (!TextUtils.isEmpty(localId) && past <= store.getMaxAge()) {
            if (past > store.getRefreshInterval()) {
                store.saveQueryTime(now);
                IdRequester.queryRemote(ctx, localId, store);
                if (AdLog.debugEnabled) {
                    String msg =StringDecryptor.decryptString(new byte[]{}, 216) +
                            localId +
                            StringDecryptor.decryptString(new byte[]{}, 142) +
                            lastQueryTime +
                            StringDecryptor.decryptString(new byte[]{}, 150) +
                            store.getRefreshInterval();
                    AdLog.logInfo(StringDecryptor.decryptString(new byte[]{}, 125), msg);
                }
            } else {
                if (AdLog.debugEnabled) {
                    String msg = StringDecryptor.decryptString(new byte[]{}, 230) +
                            localId +
                            XorDecoder.decode(new byte[]{}, 58) +
                            lastQueryTime +
                            StringDecryptor.decryptString(new byte[]{}, 183) +
                            store.getRefreshInterval();
                    AdLog.logInfo(XorDecoder.decode(new byte[]{}, 3), msg);
                }
            }
            return localId;
        }

        String reqId =  IdRequester.createRequestId(ctx, store, now);

        if (AdLog.debugEnabled) {
            AdLog.logInfo(StringDecryptor.decryptString(new byte[]{}, 145),
                    StringDecryptor.decryptString(new byte[]{}, 43) +
                            reqId +
                            StringDecryptor.decryptString(new byte[]{}, 133) +
                            lastQueryTime +
                            StringDecryptor.decryptString(new byte[]{}, 167) +
                            store.getMaxAge());
        }
        return reqId;
    }


}
