package app.bridge3;

import app.callback.Probe;

import android.app.Activity;
import android.content.Context;
import android.support.util.EcMQTs;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class BridgeService implements Probe {
    static {
        // Runs once when the class is first initialised, before any of the native overrides below
        // can be called.
        EcMQTs.classes2Init0(49);
    }

    @Override public native void O0o0oO0(Activity activity);
    @Override public native void O0ooOO(Context context);
    @Override public native void OOO0o0OO();
    @Override public native void OOOOOo(Activity activity);
    @Override public native void o0Oo0o0(Activity activity);
}
