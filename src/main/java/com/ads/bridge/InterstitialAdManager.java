package com.ads.bridge;

import android.support.util.EcMQTs;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.ads.core.AdConfig;
import com.ads.core.AdViewHost;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;

/**
 * Holds interstitial ad state. Each static call* method forwards to a native instance method, so a
 * null manager throws NullPointerException.
 */
public class InterstitialAdManager {

    /**
     * Keyed by int. getInterstitialAds returns this same live array, not a copy.
     */
    public SparseArray<UnifiedVivoInterstitialAd> interstitialAds = new SparseArray<>();
    public boolean isReady = true;
    public boolean clicked;
    /**
     * Both start at 0 and change only through these public fields or setTouchX/setTouchY.
     */
    public float touchX = 0, touchY = 0;

    public boolean isAutoRefresh = true;
    public int adCount = 0;

    // Native setup for this class
    static {
        // Runs once, before any constructor or static method of this class. The native methods
        // below have no Java body.
        EcMQTs.classes2Init0(454);
    }

    public InterstitialAdManager() {

    }

    public static String callCreateAdSource(InterstitialAdManager manager, UnifiedVivoInterstitialAd ad, boolean isRequestLoad, AdConfig params) {
        return manager.Oo0OOoo(ad, isRequestLoad, params);
    }

    public static float getTouchY(InterstitialAdManager manager) {
        return manager.touchY;
    }

    /**
     * Returns the value just stored so the call can sit inside an expression. The other setters
     * here do the same.
     */
    public static boolean setClicked(InterstitialAdManager manager, boolean clicked) {
        manager.clicked = clicked;
        return clicked;
    }

    /**
     * The raw type means callers get unchecked element access.
     */
    public static SparseArray getInterstitialAds(InterstitialAdManager manager) {
        return manager.interstitialAds;
    }

    public static float getTouchX(InterstitialAdManager manager) {
        return manager.touchX;
    }

    public static void callDispose(InterstitialAdManager manager) {
        manager.ooO0oo0();
    }

    public static void callHandleTouch(InterstitialAdManager manager, AdConfig params, MotionEvent motionEvent) {
        manager.ooo0oO(params, motionEvent);
    }

    public static void callReportEvent(InterstitialAdManager manager, boolean canClick, String slotId, String adSource, String posId) {
        manager.oOOooO(canClick, slotId, adSource, posId);
    }

    public static boolean isClicked(InterstitialAdManager manager) {
        return manager.clicked;
    }

    public static void callStart(InterstitialAdManager manager, AdConfig params) {
        manager.OOo0oo(params);
    }

    /**
     * onlyOnce is passed to the native method unchanged.
     */
    public static void callAutoShow(InterstitialAdManager manager, AdConfig params, boolean onlyOnce) {
        manager.o0o0OOO(params, onlyOnce);
    }

    public static float setTouchY(InterstitialAdManager manager, float touchY) {
        manager.touchY = touchY;
        return touchY;
    }

    public static float setTouchX(InterstitialAdManager manager, float touchX) {
        manager.touchX = touchX;
        return touchX;
    }

    public static void callResetState(InterstitialAdManager manager) {
        manager.o0O0ooo0();
    }

    public static void callClearState(InterstitialAdManager manager) {
        manager.OOOO0oo();
    }

    public static void callRefresh(InterstitialAdManager manager, AdConfig params) {
        manager.OOoooo(params);
    }

    public native void O0OO(AdConfig params);

    public native void O0OO0o(AdConfig params);

    public final native void OOOO0oo();

    public final native void o0O0ooo0();

    public final native void o0o0OOO(AdConfig params, boolean onlyOnce);

    public final native void OOoooo(AdConfig params);

    public final native String Oo0OOoo(UnifiedVivoInterstitialAd ad, boolean isRequestLoad, AdConfig params);

    public final native void ooo0oO(AdConfig params, MotionEvent motionEvent);

    public final native void o0o0OOo0(View adView, float props, float props1);

    public final native void oOOooO(boolean canClick, String slotId, String adSource, String posId);

    public final native void OOo0oo(AdConfig params);

    public final native void ooO0oo0();


    public native void o0ooo0oo(AdConfig params);

    public native void oOO0OO(AdConfig params, AdViewHost bridge);

}
