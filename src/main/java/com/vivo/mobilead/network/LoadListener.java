/*
 * Told that a load succeeded, or given the ad error that ended it.
 */
package com.vivo.mobilead.network;

import com.vivo.ad.model.AdError;

public interface LoadListener {
    void onSuccess();

    void onError(AdError error);
}
