/*
 * Keeps one shared AdManager and one helper per ad kind: reward video, native, native express,
 * banner, interstitial, float icon and splash. Open, load, close and timeout-clearing requests
 * arrive with an AdConfig and go through native methods. Host events such as pause, resume,
 * destroy, back press and touch enter through the same native surface. mInstance is static, so
 * every caller reaches the same helpers and the same adParamMap.
 */
package com.ads.bridge;

import app.crypto.StringDecryptor;

import android.support.util.EcMQTs;
import android.view.MotionEvent;

import com.ads.core.AdConfig;
import com.ads.core.AdViewHost;
import com.ads.core.KeyValueStore;

import java.util.HashMap;
import java.util.Map;

public class AdManager {
    private final int RESUME = 1;
    public static String TAG;

    static {
        // Runs once at class initialization, before getInstance or any other native method can be
        // called.
        EcMQTs.classes2Init0(86);
        // Log tag, stored encrypted
        TAG = StringDecryptor.decryptString(new byte[]{114, 99, 83, 121, 51, 90, 122, 52, 116, 100, 83, 54, 50, 55, 122, 90, 113, 119,
                61, 61, 10}, 251);
    }

    private static AdManager mInstance;
    private RewardVideoHelper mVivoVideoAgent;
    private NativeAdManager mVivoNativeAgent;
    private NativeExpressAdManager mVivoNativeMAgent;
    private BannerAdManager mVivoAgent;
    private InterstitialAdManager mVivoPlaqueAgent;
    private FloatIconAgent mVivoIconAgent;
    private SplashAgent mVivoSplashAgent;
    private AdConfig splashParam;
    private boolean isFirstSplash = true;
    /**
     * No Java code in this class reads or fills this map, so any use of it happens inside the
     * native methods.
     */
    private Map<String, AdConfig> adParamMap = new HashMap<>();

    public native void openSplash(String adApkgName, String adContainerName, String adKey, String callBack);

    public native void dispatchTouchEvent(MotionEvent event);

    /**
     * Like every method here, its body is native, and calling it before its library is linked
     * throws UnsatisfiedLinkError.
     */
    public static native AdManager getInstance();

    public native void initSDK(KeyValueStore keyValueStoreWrapper);

    public native boolean init();

    public native void openAD(AdConfig adParam, AdViewHost viewHost);

    public native void closeAD(AdConfig adParam);

    public native void loadAD(AdConfig adParam);

    public native void clearTimeOutAd(AdConfig adParam);

    public native void openSplash(AdConfig adParam, String adPkgName);

    public native boolean onBackPressed();

    public native void onDestroy();

    public native void onPause();

    public native void onResume();
}
