package com.vivo.mobilead.network;

import java.util.Map;

/**
 * A GET request that stores a resource (an animation of an ad widget) in the secondary disk cache
 * under its URL, where the widget looks for it.
 */
public class DownloadRequest extends BaseRequest<Boolean> {

    public DownloadRequest(String url, RequestConfig config) {
        super(1, url, config);
    }

    @Override
    public Boolean parseResponse(HttpResponse response) {
        return com.vivo.mobilead.cache.CacheManager.getInstance().saveToSecondaryCache(getUrl(), response.inputStream);
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }
}
