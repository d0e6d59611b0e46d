/*
 * Abstract base for SDKs: subclasses supply the pay type and the Application hooks, while init
 * state sits in mIsInited and the final native isInited and onInitFinish cannot be overridden.
 */
package com.sdk.base;

import android.app.Application;
import android.content.Context;
import android.support.util.EcMQTs;

public abstract class SdkBase {
    protected boolean mIsInited = false;

    // Native-side initialization of this class.
    static {
        EcMQTs.classes2Init0(762);
    }

    public native final boolean isInited();

    public abstract int getPayType();

    public abstract void attachBaseContext(Application application, Context context);

    public abstract void onCreate(Application application);

    public native final void onInitFinish();
}
