package com.vivo.mobilead.network;

/**
 * Receives the parsed result of a request.
 */
public interface RequestConfig {
    void onResult(Object result);
}
