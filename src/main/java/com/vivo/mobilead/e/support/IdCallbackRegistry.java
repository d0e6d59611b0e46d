/*
 * Starts an OAID read on the worker thread and reports the outcome to the callback from that
 * thread.
 */
package com.vivo.mobilead.e.support;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.provider.DeviceIdReader;
import com.vivo.mobilead.util.thread.ThreadHelper;

/**
 * Looks the OAID up from the vendor id provider on the worker thread and tells the callback.
 */
public class IdCallbackRegistry {

    public static void register(final Context context, final IdCallback callback) {
        ThreadHelper.runOnWorker(new Runnable() {
            @Override
            public void run() {
                try {
                    String id = DeviceIdReader.readOaid(context);
                    // A null or empty id is reported through onError, so onIdReceived only sees a
                    // non-empty id; exceptions from the reader also go to onError.
                    if (TextUtils.isEmpty(id)) {
                        callback.onError(new IllegalStateException("no OAID from the vendor id provider"));
                    } else {
                        callback.onIdReceived(id);
                    }
                } catch (Exception e) {
                    callback.onError(e);
                }
            }
        });
    }
}
