package com.ads.bridge;

import android.support.util.EcMQTs;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ads.core.AdConfig;
import com.ads.core.AdViewHost;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.base.view.click.s;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Banner state. The static accessors expose private fields directly, and each setter returns the
 * value it stored.
 */
public class BannerAdManager {
    private static final String TAG = null;

    /**
     * Keyed by int. getBannerAds returns this live array, so changes through it affect the
     * manager.
     */
    private SparseArray<UnifiedVivoBannerAd> mBannerSparseArray = new SparseArray<>();//KeyList of ads
    private static final String AGENTNAME = null;

    /**
     * Null until assigned. Once set, get() can still return null after the referenced object is
     * collected.
     */
    private WeakReference<s> bannerDownView;

    /**
     * Views are kept apart from the ad objects. getBannerViews returns this live array.
     */
    private SparseArray<View> bannerSparseArray = new SparseArray<>();//BannerAd view list

    private boolean isReportFullClick = false;// Whether the click reported at the banner full-screen position has been reported
    private boolean isBannerShowing;//Whether the banner is showing

    /**
     * getBannerMap exposes this as a raw HashMap, so writes through it bypass the String typing.
     */
    private HashMap<String, String> bannerMap = new HashMap<>();
    private boolean isFullScreanClick = false;//Banner:Whether the click at the full-screen position has been triggered

    // Native setup for this class
    static {
        EcMQTs.classes2Init0(536);
    }

    public BannerAdManager() {

    }

    public static boolean getBannerShowing(BannerAdManager manager) {
        return manager.isBannerShowing;
    }

    public static boolean setBannerShowing(BannerAdManager manager, boolean isBannerShowing) {
        manager.isBannerShowing = isBannerShowing;
        return isBannerShowing;
    }

    public static HashMap getBannerMap(BannerAdManager manager) {
        return manager.bannerMap;
    }

    public static SparseArray getBannerAds(BannerAdManager manager) {
        return manager.mBannerSparseArray;
    }

    public static String callGetAdSource(BannerAdManager manager, UnifiedVivoBannerAd adView, boolean isLoad, AdConfig params) {
        return manager.getAdSource(adView, isLoad, params);
    }

    /**
     * Returns the reference itself, which may still be null.
     */
    public static WeakReference getBannerDownView(BannerAdManager manager) {
        return manager.bannerDownView;
    }

    public static boolean getReportFullClick(BannerAdManager manager) {
        return manager.isReportFullClick;
    }

    public static boolean setReportFullClick(BannerAdManager manager, boolean isReportFullClick) {
        manager.isReportFullClick = isReportFullClick;
        return isReportFullClick;
    }

    public static boolean getFullScreanClick(BannerAdManager manager) {
        return manager.isFullScreanClick;
    }

    public static boolean setFullScreanClick(BannerAdManager manager, boolean isFullScreanClick) {
        manager.isFullScreanClick = isFullScreanClick;
        return isFullScreanClick;
    }

    public static SparseArray getBannerViews(BannerAdManager manager) {
        return manager.bannerSparseArray;
    }

    /**
     * Forwards to the private native getCv. A null manager throws NullPointerException.
     */
    public static View callGetCv(BannerAdManager manager, ViewGroup view) {
        return manager.getCv(view);
    }

    public native void clearTimeOutAd(AdConfig posId);

    public native void loadOfferWall(AdConfig posId);

    public native void loadBanner(AdConfig config);

    public native void closeBanner(AdConfig posId);

    public native void openOfferWall(AdConfig posId);

    public native void openBanner(AdConfig params, AdViewHost bridge);

    private native String getAdSource(UnifiedVivoBannerAd adView, boolean isLoad, AdConfig params);//获取广告渠道

    /**
     * Static, so it can be called without a manager instance.
     */
    public native static boolean checkTextButton(String name);

    public native boolean dispatchTouchEvent(MotionEvent ev);

    /**
     * @param view container view
     * @return a view obtained from the container view
     */
    private native View getCv(ViewGroup view);

}
