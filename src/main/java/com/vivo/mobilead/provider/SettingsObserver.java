/*
 * Turns each change notification for its registered URI into a query request on its
 * StatsCollector. The request type and key are fixed when the observer is built, so the cached
 * value for that type is refreshed on the collector's worker thread.
 */
package com.vivo.mobilead.provider;

import app.crypto.XorDecoder;

import android.database.ContentObserver;
import android.os.Handler;

public class SettingsObserver extends ContentObserver {
    private StatsCollector mObserver;
    private int mType;
    private String mKey;

    public SettingsObserver(StatsCollector statsCollector, int i, String str) {
        // With a null handler, onChange runs directly on the thread that delivers the
        // notification.
        super((Handler) null);
        this.mObserver = statsCollector;
        this.mType = i;
        this.mKey = str;
    }

    @Override
    public void onChange(boolean z) {
        StatsCollector statsCollector = this.mObserver;
        if (statsCollector != null) {
            statsCollector.postMessage(this.mType, this.mKey);
        } else {
            DebugLog.logError(XorDecoder.decode(new byte[]{}, 41), XorDecoder.decode(new byte[]{}, 253));
        }
    }
}
