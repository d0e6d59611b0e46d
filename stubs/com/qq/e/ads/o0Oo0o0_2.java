package com.qq.e.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.contracts.AdProvider;
import com.qq.e.comm.pi.GdtAdProvider;
import util.IdNamePair;

/**
 * Stand-in for the GDT ad SDK's ad base class (the SDK is not part of this project). Like the SDK,
 * it gets the ad implementation from the SDK's provider once its plugin is ready: the call to
 * oO0Ooo is posted to the main thread, its result is kept in O0ooOO and handed to oOOOO0. Calls
 * made before then see ooo0() false. A missing position id fails with error 4001.
 */
public abstract class o0Oo0o0_2 {

    public static final int ERROR_NO_POSITION = 4001;

    /** The SDK's provider; its ads are built from what the caller asks for. */
    public static volatile AdProvider provider = new GdtAdProvider();

    /** The ad implementation, once ready. */
    public volatile Object O0ooOO;

    private volatile boolean initOk;
    private volatile boolean ready;

    /** Listener base of the SDK's ad listeners. */
    public interface O0ooOO_2 {
        void onNoAD(IdNamePair error);
    }

    public void OOO(Context context, String posId) {
        o0OOOOO(context, posId, null);
    }

    public void o0OOOOO(final Context context, final String posId, final String token) {
        if (context == null || TextUtils.isEmpty(posId)) {
            O0o0Oo(ERROR_NO_POSITION);
            return;
        }
        initOk = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                O0ooOO = oO0Ooo(context, provider, context.getPackageName(), posId, token);
                ready = true;
                oOOOO0(O0ooOO);
            }
        });
    }

    /** false once initialisation failed */
    public boolean OOOOoo0() {
        return initOk;
    }

    /** true once the ad implementation is ready */
    public boolean ooo0() {
        return ready;
    }

    /** logs a call that came before the ad implementation was ready */
    public void OOOOoOO(String method) {
        Log.w("GDT", method + " called before the ad is ready");
    }

    /** fails initialisation with the error code */
    public void O0o0Oo(int errorCode) {
        initOk = false;
        ooOOo0O(errorCode);
    }

    public abstract Object oO0Ooo(Context context, AdProvider provider, String appId, String posId, String token);

    public abstract void oOOOO0(Object ad);

    public abstract void ooOOo0O(int errorCode);
}
