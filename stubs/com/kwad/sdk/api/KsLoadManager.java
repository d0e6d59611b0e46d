package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

/**
 * Stand-in for the Kuaishou ad SDK (com.kwad), which the vivo SDK mediates: a feed load answers, on the main thread, with one feed ad built for the scene asked for,
 * or with an error when the scene has no valid position id.
 */
public class KsLoadManager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void loadConfigFeedAd(final KsScene scene, final FeedAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (scene == null || scene.getPosId() <= 0) {
                    listener.onError(40003, "no position id");
                } else {
                    listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd(scene)));
                }
            }
        });
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(java.util.List<KsFeedAd> list);
    }
}
