/*
 * Loads, shows and closes splash ads per AdConfig inside an AdViewHost, and handles pause and
 * resume, all through native methods. loadSplash and openSplash are the public entry points, while
 * openAd, fetchSplashAD and closeAd are private to this class. The shared Java state is a
 * SparseArray of ad views keyed by int, the current view, a first-time flag that starts true, and
 * the SDK splash ad object.
 */
package com.ads.bridge;

import android.app.Activity;
import android.support.util.EcMQTs;
import android.util.SparseArray;
import android.view.View;

import com.ads.core.AdConfig;
import com.ads.core.AdViewHost;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

public class SplashAgent {
    private static final String TAG = null;

    private SparseArray<View> mAdViewArray = new SparseArray<>();
    private View mAdView;
    private boolean isFirstTime = true;
    private UnifiedVivoSplashAd vivoSplashAd;

    static {
        EcMQTs.classes2Init0(877);
    }

    public native void loadSplash(String adKey, final AdConfig adParam, final AdViewHost adViewHost);

    public native void openSplash(AdConfig adParam, AdViewHost adViewHost);

    private native void openAd(View mAdView, AdConfig adParam, AdViewHost adViewHost);

    private native void fetchSplashAD(final Activity activity, String posId, final AdConfig adParam, final AdViewHost adViewHost);

    public native void clearTimeOutAd(AdConfig adParam);

    public native void onPause();

    public native void onResume();

    private native void closeAd(String posId, AdConfig adParam);

}
