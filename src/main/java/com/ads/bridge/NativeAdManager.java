package com.ads.bridge;

import android.app.Activity;
import android.support.util.EcMQTs;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ads.core.AdConfig;
import com.adsdk.ads.nativead.NativeAdImpl;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

import app.sdk.SdkManager;

/**
 * Native ad beans, views and configs are kept in separate int-keyed arrays. The static getters
 * return the live arrays.
 */
public class NativeAdManager {
    private static final String TAG = null;

    private SparseArray<NativeAdImpl> mNativeBeans = new SparseArray<>();//Native ad beans

    private SparseArray<View> mNativeViews = new SparseArray<>();//View listing of natural ads

    private SparseArray<AdConfig> msgParams = new SparseArray<>();//Store advertising data

    private NativeVideoView tVideoView;//Natural advertising video view

    private Activity currentActivity;
    public boolean isQQVideo;
    private boolean isFirstTime = true;

    private int plaqueWidth = -1;

    // Native setup for this class
    static {
        EcMQTs.classes2Init0(970);
    }

    public NativeAdManager() {
        // Every new manager registers another lifecycle callback on the application, and that
        // callback holds a reference to this manager.
        SdkManager.getInstance().getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleListener2(this));
    }

    public static Activity getCurrentActivity(NativeAdManager manager) {
        return manager.currentActivity;
    }

    public static SparseArray getNativeViews(NativeAdManager manager) {
        return manager.mNativeViews;
    }

    public static SparseArray getNativeBeans(NativeAdManager manager) {
        return manager.mNativeBeans;
    }

    /**
     * Passes a raw List to the List<View> parameter unchecked. A non-View element fails only when
     * it is read as a View.
     */
    public static void callRegisterView(NativeAdManager manager, ViewGroup cv, List list, AdConfig params, ViewGroup.LayoutParams lp,
            NativeAdImpl baseBean) {
        manager.registerView(cv, list, params, lp, baseBean);
    }

    private native void registerView(ViewGroup cv, List<View> list, AdConfig params, ViewGroup.LayoutParams lp, NativeAdImpl baseBean);

    public native void loadNativeAD(AdConfig posId);

    public native void closeMsg(AdConfig config);

    public native void loadAD(AdConfig params);

    public native void clearTimeOutAd(AdConfig params);

    public native void onResume();

    public native void onPause();

    public native void onDestroy();
}
