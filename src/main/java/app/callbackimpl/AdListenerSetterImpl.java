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

    // onAppInit
    @Override
    public void oO0O0O(Application application) {
        initialised = true;
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void O0o0oO0(Activity activity) {
    }

    @Override
    public void OOOOOo(Activity activity) {
    }

    @Override
    public void o0Oo0o0(Activity activity) {
    }

    // onAppAttach
    @Override
    public void O0ooOO(Context context) {
    }

    // onAppStop
    @Override
    public void OOO0o0OO() {
    }
}
