/*
 * Contract to initialize from a Context and to set a string tag.
 */
package app.callback;

import android.content.Context;

public interface Initializer {
    void initWith(Context context);
    void setTag(String user);
}
