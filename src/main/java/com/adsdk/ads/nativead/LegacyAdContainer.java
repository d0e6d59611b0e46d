/*
 * Deprecated FrameLayout subclass built with a null Context; its only behavior,
 * onAttachedToWindow, is a native override.
 */
package com.adsdk.ads.nativead;

import android.support.util.EcMQTs;
import android.widget.FrameLayout;

@Deprecated
public class LegacyAdContainer extends FrameLayout {

    protected LegacyAdContainer() {
        super(null);
    }

    static {
        EcMQTs.classes2Init0(460);
    }

    @Override
    public native void onAttachedToWindow();
}
