/*
 * Holds a failed load's code, message and ids, all set once in the constructor; only the code and
 * message can be read back.
 */
package com.vivo.ad.model;

/**
 * A failed load: code, message and the request's ids.
 */
public class AdError {

    private final int code;
    private final String message;
    private final String requestId;
    private final String token;

    public AdError(int code, String message, String requestId, String token) {
        this.code = code;
        this.message = message;
        this.requestId = requestId;
        this.token = token;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
