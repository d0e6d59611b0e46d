package com.qq.e.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.contracts.AdProvider;

import com.qq.e.comm.plugin.AdPlugin;

/**
 * Stand-in for the base class of Tencent's GDT ad SDK that its public ad classes extend (the
 * names are the SDK's renamed ones). A subclass starts it with OOO or o0OOOOO; when the context
 * and the position id are given it is usable (OOOOoo0), and on the main thread's next turn it asks
 * oO0Ooo to create the SDK's ad object through {@link AdPlugin}, keeps it in O0ooOO, is ready
 * (ooo0) and hands the object to oOOOO0. A failure reaches ooOOo0O with an error code.
 */
public abstract class OOOOOOO_2 {
    /** Error code for a missing context or position id. */
    public static final int ERROR_PARAMS = 4001;
    /** Error code for an ad object that could not be created. */
    public static final int ERROR_CREATE = 5001;

    /** The SDK's ad object, once it exists. */
    public volatile Object O0ooOO;
    private volatile boolean usable;
    private volatile boolean ready;
    /** The last progress value passed to ooO0oo0. */
    public volatile int progress;

    public final void OOO(Context context, String posId) {
        o0OOOOO(context, posId, null);
    }

    public final void o0OOOOO(Context context, String posId, String extra) {
        if (context == null || TextUtils.isEmpty(posId)) {
            Log.e("GDT", "context or position id missing");
            O0o0Oo(ERROR_PARAMS);
            return;
        }
        usable = true;
        final Context appContext = context;
        final String appId = context.getPackageName();
        new Handler(Looper.getMainLooper()).post(() -> {
            Object ad;
            try {
                ad = oO0Ooo(appContext, AdPlugin.INSTANCE, appId, posId, extra);
            } catch (RuntimeException e) {
                Log.e("GDT", "ad object not created", e);
                ad = null;
            }
            if (ad == null) {
                O0o0Oo(ERROR_CREATE);
                return;
            }
            O0ooOO = ad;
            ready = true;
            oOOOO0(ad);
        });
    }

    /** True once the wrapper was started with a context and a position id. */
    public final boolean OOOOoo0() {
        return usable;
    }

    /** True once the SDK's ad object exists. */
    public final boolean ooo0() {
        return ready;
    }

    /** Logs a call that came before the ad object existed. */
    public final void OOOOoOO(String method) {
        Log.w("GDT", method + " called before the ad was created");
    }

    /** Reports an error code to the subclass. */
    public final void O0o0Oo(int code) {
        ooOOo0O(code);
    }

    /** Takes a progress value in percent. */
    public final void ooO0oo0(int percent) {
        progress = percent;
    }

    public abstract Object oO0Ooo(Context context, AdProvider provider, String appId, String posId, String extra);

    public abstract void oOOOO0(Object ad);

    public abstract void ooOOo0O(int code);
}
