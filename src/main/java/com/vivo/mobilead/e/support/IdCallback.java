/*
 * Receives the outcome of an OAID lookup: either the id or the failure.
 */
package com.vivo.mobilead.e.support;

public interface IdCallback {
    void onIdReceived(String id);

    void onError(Exception exception);
}
