/*
 * An AppLifecycle contract extended with an activity-result callback that carries the request
 * code, the result code and an Intent.
 */
package app.callback;

import android.app.Activity;
import android.content.Intent;

public interface ResultLifecycle extends AppLifecycle {
    // common lifecycle

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
