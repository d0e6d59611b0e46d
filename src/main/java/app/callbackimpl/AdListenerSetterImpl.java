package app.callbackimpl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.callback.AdListenerSetter;
import app.events.DoneListener;

/**
 * The ad module's hooks into the app's lifecycle, registered in com.valvonor.ModuleRegistry. The
 * module is ready once the app has been initialised; the listener hears it then, or at once when
 * it is set afterwards.
 */
public class AdListenerSetterImpl implements AdListenerSetter {

    private DoneListener listener;
    private boolean initialised;

    @Override
    public void setListener(DoneListener listener) {
        this.listener = listener;
        if (initialised && listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onAppInit(Application application) {
        initialised = true;
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onAppCreate(Application application, Context context) {
    }

    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onAppAttach(Context context) {
    }

    @Override
    public void onAppStop() {
    }
}
