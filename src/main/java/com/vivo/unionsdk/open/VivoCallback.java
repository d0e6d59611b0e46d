/*
 * Receives a generic result as three strings: type, code and extra info.
 */
package com.vivo.unionsdk.open;

public interface VivoCallback {
    void onCallbackResult(String type, String code, String extInfo);
}
