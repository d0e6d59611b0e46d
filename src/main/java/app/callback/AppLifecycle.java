package app.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Every method is abstract, so each implementer, including those of the empty sub-interfaces, must
 * define all eight.
 */
public interface AppLifecycle {

    void onAppCreate(Application application, Context context);

    void onAppInit(Application application);

    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onAppAttach(Context context);

    void onAppStop();
}
