/*
 * Collects one platform's load result through chained setters that each return this; build puts
 * only the code and message into a VivoAdError, so callers read platform and success from the
 * builder itself.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The result of a load from one ad platform: success, or the error code and message.
 */
public class AdErrorBuilder {
    private int platform;
    private int code;
    /**
     * Starts as "" so build never passes a null message unless setMessage(null) is called.
     */
    private String message = "";
    private boolean success;

    public AdErrorBuilder setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    public AdErrorBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public AdErrorBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public AdErrorBuilder setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public int getPlatform() {
        return platform;
    }

    public boolean isSuccess() {
        return success;
    }

    public VivoAdError build() {
        return new VivoAdError(code, message);
    }
}
