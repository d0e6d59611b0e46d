package com.vivo.mobilead.network;

import app.crypto.StringDecryptor;

import java.util.Map;

/**
 * Base class of a request whose response is parsed into T
 */
public abstract class BaseRequest<T> extends BaseHttpClient {

    private final String url;
    private final int type;

    protected RequestConfig callback;
    private volatile boolean cancelled = false;
    private volatile boolean finished = false;

    public BaseRequest(int type, String url, RequestConfig callback) {
        this.type = type;
        this.url = url;
        this.callback = callback;
    }

    /**
     * Parses the response from the server.
     *
     * @param response The raw response from the server.
     * @return The data parsed from the response.
     */
    public abstract T parseResponse(HttpResponse response) throws RequestException;

    /**
     * Returns the HTTP headers that should be included in the request.
     *
     * @return The HTTP headers.
     */
    public abstract Map<String, String> getHeaders();

    /**
     * Passes the parsed response data to the callback, if any.
     *
     * @param response The parsed response data from the server.
     */
    public void onResult(T response) {
        if (callback != null) {
            callback.onResult(response);
        }
    }

    public int getType() { return type; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
    public String getMethod() { return StringDecryptor.decrypt(new byte[]{}, 50); }
    public String getUrl() { return url; }
    public boolean isFinished() { return finished; }
    public void setFinished(boolean finished) { this.finished = finished; }
}
