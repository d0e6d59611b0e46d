/*
 * An AppLifecycle contract plus two tracking calls: one with a Context, an event name and string
 * properties, the other with a tag and object parameters.
 */
package app.callback;

import android.content.Context;

import java.util.HashMap;

public interface Tracker extends AppLifecycle {
    void OOO0OOO(Context context, String event, HashMap<String, String> properties);

    void o0O0OO(String tag, HashMap<String, Object> params);
}
