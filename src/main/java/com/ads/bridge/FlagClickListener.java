package com.ads.bridge;

import android.support.util.EcMQTs;
import android.view.View;

import com.ads.core.AdConfig;

/**
 * Click handler whose closable flag and config are final. One instance never changes them.
 */
public class FlagClickListener implements View.OnClickListener {

    public final boolean isClosable;
    public final AdConfig params;

    public final RewardVideoHelper host;

    // Native setup for this class
    static {
        EcMQTs.classes2Init0(186);
    }

    public FlagClickListener(RewardVideoHelper adHost, AdConfig config, boolean closable) {
        host = adHost;
        params = config;
        isClosable = closable;
    }

    @Override
    public native void onClick(View v);

}
