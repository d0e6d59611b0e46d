/*
 * Receives secretary availability with an error code, and changes in the message count.
 */
package com.vivo.unionsdk.open;

public interface SecretaryHandler {
    void onSecretaryEnable(boolean enable, int errorCode);
    void onMessageCountChanged(int count);
}
