package app.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * The methods carry the names that the implementers' native bodies bind to.
 */
public interface AppLifecycle {

    // onAppCreate; BridgeService does not declare it, hence the empty default
    default void OOOOOO(Application application, Context context) {
    }

    // onAppInit; BridgeService does not declare it, hence the empty default
    default void oO0O0O(Application application) {
    }

    void O0o0oO0(Activity activity);

    void OOOOOo(Activity activity);

    void o0Oo0o0(Activity activity);

    // onAppAttach
    void O0ooOO(Context context);

    // onAppStop
    void OOO0o0OO();
}
