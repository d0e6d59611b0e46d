/*
 * An immutable set of the three values a request needs, built through create. HttpClient opens the
 * server URL, sends the app key as a header and signs the body with the app secret.
 */
package com.vivo.mobilead.antifraud.network;

/**
 * Where and as whom the anti-fraud module sends a request.
 */
public class RequestConfig {
    private final String appKey;
    private final String serverUrl;
    private final String appSecret;

    private RequestConfig(String appKey, String serverUrl, String appSecret) {
        this.appKey = appKey;
        this.serverUrl = serverUrl;
        this.appSecret = appSecret;
    }

    public static RequestConfig create(String appKey, String serverUrl, String appSecret) {
        return new RequestConfig(appKey, serverUrl, appSecret);
    }

    public String getAppKey() {
        return appKey;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getAppSecret() {
        return appSecret;
    }
}
