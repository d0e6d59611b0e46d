/*
 * Receives a single-ad request's result, or its failure code and message.
 */
package com.vivo.mobilead.network;

import com.vivo.mobilead.model.AdResult;

public interface ResponseCallback {
    void onSuccess(AdResult result);

    void onFailure(int code, String message);
}
