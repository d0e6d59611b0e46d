package com.ads.bridge;

import android.support.util.EcMQTs;
import android.view.View;

import com.ads.core.AdConfig;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/**
 * Click handler whose flag, config and express view are final. They cannot change after the
 * listener is attached.
 */
public class ExpressClickListener implements View.OnClickListener {

    public final boolean isExpressAd;
    public final AdConfig params;
    public final VivoNativeExpressView expressView;
    public final NativeExpressAdManager host;

    // Native setup for this class
    static {
        EcMQTs.classes2Init0(803);
    }

    public ExpressClickListener(NativeExpressAdManager adManager, AdConfig config, boolean flag, VivoNativeExpressView adView) {
        host = adManager;
        params = config;
        isExpressAd = flag;
        expressView = adView;
    }

    @Override
    public native void onClick(View v);
}
