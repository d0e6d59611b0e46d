/*
 * Wraps a numeric load failure code with a message. Only code 0 gets a decrypted message, and any
 * other code leaves the message null.
 */
package com.vivo.unionsdk.net;

import app.crypto.StringDecryptor;

public class LoadError {
    private String message;
    private int code = -1;

    public LoadError(int code) {
        this.code = code;
        switch (code) {
            case 0:
                message = StringDecryptor.decrypt(new byte[]{}, 172);
                break;
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
