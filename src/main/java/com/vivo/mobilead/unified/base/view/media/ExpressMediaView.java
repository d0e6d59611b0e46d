package com.vivo.mobilead.unified.base.view.media;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/**
 * The express view of a Pangle ad: it holds the platform's rendered view and destroys the ad with
 * itself.
 */
public class ExpressMediaView extends VivoNativeExpressView {
    private final TTNativeExpressAd expressAd;

    public ExpressMediaView(Context context, TTNativeExpressAd expressAd, String sourceId, String positionId,
                            String requestId, IBidding bidding) {
        super(context, expressAd == null ? null : expressAd.getExpressAdView(), bidding);
        this.expressAd = expressAd;
    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
