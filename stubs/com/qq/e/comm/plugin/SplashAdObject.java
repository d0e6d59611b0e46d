package com.qq.e.comm.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import ads.sdk.SdkListener;

import app.contracts.NativeAd;

import event.AdEvent;
import event.AdEventListener;

/**
 * Stand-in for the GDT SDK's splash ad object. A fetch answers after the fetch delay with 100
 * (loaded, with the expiry time); once loaded and given a container it shows the ad there and
 * reports 102 (present) and 103 (exposure); a click reports 105 and then 106 (dismissed).
 */
final class SplashAdObject implements NativeAd {
    /** How long a fetched splash ad stays valid. */
    static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final Context context;
    private final String posId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdEventListener listener;
    private ViewGroup container;
    private AdView view;
    private boolean loaded;
    int fetchDelay;
    int timeout;
    byte[] cachedBytes;
    boolean sound;

    SplashAdObject(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    private void report(int type, Object... data) {
        if (listener != null) {
            listener.dispatchEvent(new AdEvent(type, data));
        }
    }

    private void fetch(boolean withSound) {
        sound = withSound;
        handler.postDelayed(() -> {
            loaded = true;
            report(100, System.currentTimeMillis() + VALID_MILLIS);
            show();
        }, fetchDelay);
    }

    private void show() {
        if (!loaded || container == null || view != null) {
            return;
        }
        view = new AdView(context, posId);
        view.setOnClickListener(clicked -> {
            report(105);
            container.removeView(view);
            report(106);
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        report(102);
        report(103);
    }

    private void bind(ViewGroup container, boolean withSound) {
        this.container = container;
        sound = withSound;
        show();
    }

    @Override
    public void fetch() {
        fetch(false);
    }

    @Override
    public void fetchWithSound() {
        fetch(true);
    }

    @Override
    public void attachContainer(ViewGroup container) {
        bind(container, true);
    }

    @Override
    public void setContainer(ViewGroup container) {
        bind(container, false);
    }

    @Override
    public void attachView(ViewGroup container) {
        bind(container, true);
    }

    @Override
    public void setView(ViewGroup container) {
        bind(container, false);
    }

    @Override
    public void setFetchDelay(int fetchDelay) {
        this.fetchDelay = fetchDelay;
    }

    @Override
    public void setCachedBytes(byte[] bytes) {
        cachedBytes = bytes;
    }

    @Override
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public void setEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCallback(SdkListener callback) {
    }

    @Override
    public void showPending() {
        show();
    }
}
