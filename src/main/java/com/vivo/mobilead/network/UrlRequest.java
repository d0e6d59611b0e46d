package com.vivo.mobilead.network;

import com.vivo.mobilead.cache.CacheManager;

import java.util.Map;

/**
 * A GET request that stores the response body in the main disk cache under its URL.
 */
public class UrlRequest extends BaseRequest<UrlRequest.UrlResponse> {

    public UrlRequest(String url, RequestConfig config) {
        super(1, url, config);
    }

    @Override
    public UrlResponse parseResponse(HttpResponse response) {
        UrlResponse result = new UrlResponse();
        result.success = CacheManager.getInstance().saveToMainCache(getUrl(), response.inputStream);
        return result;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    public static class UrlResponse {
        public boolean success;
    }
}
