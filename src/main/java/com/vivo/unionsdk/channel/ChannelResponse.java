/*
 * Carries the channel server's result fields on top of LoadResult. Plain setters fill them, so the
 * fields keep their Java defaults until set: code 0, message null, success false.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.LoadResult;

/** The channel server's answer: success, a code (1: the channel is enabled) and a message. */
public class ChannelResponse extends LoadResult {
    private int code;
    private String message;
    private boolean success;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Reads only the code and ignores success: code 1 with success false still gives true, and the
     * default code 0 gives false.
     */
    public boolean isEnabled() {
        return code == 1;
    }
}
