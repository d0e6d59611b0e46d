package com.ads.bridge;

import android.support.util.EcMQTs;
import android.view.View;

import com.ads.core.AdConfig;

/**
 * Click handler carrying the config captured when it was created. It never changes afterwards.
 */
public class ActionClickListener implements View.OnClickListener {

    public final AdConfig params;

    public final NativeExpressAdManager host;

    // Native setup for this class
    static {
        EcMQTs.classes2Init0(746);
    }

    public ActionClickListener(NativeExpressAdManager adManager, AdConfig config) {
        host = adManager;
        params = config;
    }

    @Override
    public native void onClick(View v);

}
