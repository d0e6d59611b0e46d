/*
 * Deprecated empty FrameLayout subclass whose protected constructor passes a null Context.
 */
package com.adsdk.ads.nativead;

import android.widget.FrameLayout;

@Deprecated
public class LegacyAdLayout extends FrameLayout {

    protected LegacyAdLayout() {
        super(null);
    }
}
