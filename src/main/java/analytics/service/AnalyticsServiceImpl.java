/*
 * Implements Tracker with nine native methods and no Java bodies. The static block calls
 * EcMQTs.classes2Init0(83) when the class initialises, before any of them can run.
 */
package analytics.service;

import app.callback.Tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.util.EcMQTs;

import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

/**
 * Calling a native method whose implementation was never bound throws UnsatisfiedLinkError, so the
 * static block must succeed first.
 */
@ServiceImpl
public class AnalyticsServiceImpl implements Tracker {
    static {
        // 注册本类的本地方法
        EcMQTs.classes2Init0(83);
    }

    @Override
    public native void O0ooOO(Context base);

    @Override
    public native void oO0O0O(Application app);

    @Override
    public native void OOOOOO(Application app, Context attachBaseContext);

    @Override
    public native void OOO0o0OO();

    @Override
    public native void O0o0oO0(Activity activity);

    @Override
    public native void OOOOOo(Activity activity);

    @Override
    public native void o0Oo0o0(Activity activity);

    @Override
    public native void OOO0OOO(Context context, String eventName, HashMap<String, String> extra);

    @Override
    public native void o0O0OO(String eventName, HashMap<String, Object> json);
}
