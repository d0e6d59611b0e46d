/*
 * Receives the ads of an ad-list request, or its error code and message.
 */
package com.vivo.mobilead.network;

import com.vivo.ad.model.AdModel;

import java.util.List;

public interface AdListListener {
    void onSuccess(List<AdModel> ads);

    void onError(int code, String message);
}
