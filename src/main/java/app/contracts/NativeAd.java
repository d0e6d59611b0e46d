/*
 * The splash ad object made by AdProvider's splash factory: its setters supply containers, timing,
 * cached bytes and two kinds of listener, and fetch or fetchWithSound starts it.
 */
package app.contracts;

import ads.sdk.SdkListener;

import android.view.ViewGroup;

import event.AdEventListener;

/**
 * The ad SDK's splash ad object behind ads.splash.SplashAd.
 */
public interface NativeAd {
    void fetch();

    void fetchWithSound();

    void attachContainer(ViewGroup container);

    void setContainer(ViewGroup container);

    void attachView(ViewGroup container);

    void setView(ViewGroup container);

    void setFetchDelay(int fetchDelay);

    void setCachedBytes(byte[] bytes);

    void setTimeout(int timeout);

    void setEventListener(AdEventListener listener);

    void setCallback(SdkListener callback);

    void showPending();
}
