/*
 * Loads, opens, closes and clears timed-out float icon ads per AdConfig, all through native
 * methods. The Java state they share is the current ad and a SparseArray of icon ads keyed by int.
 * It also holds the last AdConfig, a flag for whether an ad was opened, and a load-permission flag
 * that starts true.
 */
package com.ads.bridge;

import android.support.util.EcMQTs;
import android.util.SparseArray;

import com.ads.core.AdConfig;
import com.ads.core.AdViewHost;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;

public class FloatIconAgent {
    private static final String TAG = null;

    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;

    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();
    private AdConfig tADParam;
    private boolean openADed;
    private boolean canLoadIconAD = true;

    static {
        EcMQTs.classes2Init0(69);
    }

    public native void loadIconAD(final AdConfig adParam);

    public native void closeIconAd(AdConfig adParam);

    public native void clearTimeOutAd(AdConfig adParam);

    public native void openIconAd(AdConfig adParam, final AdViewHost adViewHost);

    public native void onDestroy();
}
