package app.callback;

import android.content.Context;

import events.OptionListener;

/**
 * Opening needs a Context. Requests carry an int reason and a listener.
 */
public interface Requester {
    void open(Context context, String name);

    void request(int reason, OptionListener listener);

    void onResult(boolean success, String message);
}
