/*
 * Ad request contract: load takes a Context plus source, unit id and position, while show, reward
 * and close act on an Activity for a given source.
 */
package app.callback;

import android.app.Activity;
import android.content.Context;

public interface AdRequester {
    // Load
    void load(Context context, String source, String adUnitId, String position);

    // Show
    void show(Activity activity, String source, String name);

    // Reward
    void reward(Activity activity, String source);

    // Close
    void close(Activity activity, String source);
}
