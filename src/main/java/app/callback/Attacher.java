/*
 * Contract to attach to a Context and to initialize with a Context and a string key.
 */
package app.callback;

import android.content.Context;

public interface Attacher {

    void attach(Context context);

    void init(Context context, String key);
}
