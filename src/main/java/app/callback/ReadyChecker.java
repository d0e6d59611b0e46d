/*
 * Contract to attach a Context and to report readiness as a boolean.
 */
package app.callback;

import android.content.Context;

public interface ReadyChecker {
    boolean isReady();
    void attach(Context context);
}
