/*
 * Holds an error's message and code, both set when built; the constructor takes the message first,
 * unlike the unified error class.
 */
package com.vivo.mobilead.model;

public class VivoAdError {

    private final String errorMsg;
    private final int errorCode;

    public VivoAdError(String errorMsg, int errorCode) {
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
