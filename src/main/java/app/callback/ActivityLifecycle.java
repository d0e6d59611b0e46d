/*
 * Adds a new-intent callback and an activity-result callback to the AppLifecycle callbacks.
 */
package app.callback;

import android.app.Activity;
import android.content.Intent;

public interface ActivityLifecycle extends AppLifecycle {
    void onNewIntent(Activity activity, Intent intent);

    void onResult(Activity activity, int requestCode, int resultCode, Intent data);
}
