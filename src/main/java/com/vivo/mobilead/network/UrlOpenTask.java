/*
 * Loads a URL unless it is already in the main cache, reporting to an optional LoadListener and
 * returning 0 for success or 1 for failure. A cache hit skips the network. Otherwise a UrlRequest
 * runs through HttpRequester.executeWithRetry, and any RequestException becomes an AdError for the
 * listener.
 */
package com.vivo.mobilead.network;

import app.crypto.StringCipher;
import app.crypto.StringDecryptor;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache.CacheManager;
import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.Callable;

public class UrlOpenTask implements Callable<Integer> {
    private LoadListener listener;
    private String url;

    public UrlOpenTask(String tag, String url, LoadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public Integer call() throws Exception {
        // A null url fails at once with error code 402122 and makes no network attempt.
        if (url == null) {
            if (listener != null) {
                listener.onError(new AdError(
                        402122,
                        StringCipher.decrypt(new byte[]{}, 30), null, null));
            }
            return 1;
        }
        boolean isCache = CacheManager.getInstance().isInMainCache(url);
        LogUtil.d(StringCipher.decrypt(new byte[]{}, 78), new StringBuilder().append(StringDecryptor.decrypt(new byte[]{}, 102))
                .append(isCache).toString());
        if (isCache) {
            if (listener != null) {
                listener.onSuccess();
            }
            return 0;
        }
        UrlRequest request = new UrlRequest(url, null);
        HttpRequester requester = new HttpRequester(request);
        try {
            // The response is discarded; only whether executeWithRetry throws decides the outcome.
            requester.executeWithRetry(3);
        } catch (RequestException e) {
            if (null != listener) {
                listener.onError(new AdError(e.getCode(), e.getMessage(), null, null));
            }
            return 1;
        }
        if (listener != null) {
            listener.onSuccess();
        }
        return 0;
    }
}
