package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * Told when the user clicks the ad on a reward video's end page.
 */
public interface RewardCallback {
    void onAdClick(AdClickInfo clickInfo);
}
