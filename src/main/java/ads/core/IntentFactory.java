/*
 * Builds an ACTION_VIEW intent for a URL string, or returns null when the URL is null or empty.
 */
package ads.core;

import app.component.AppComponents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** URL Intent构建器 */
public class IntentFactory {

    public static final String[] defaults = {"", ""};

    /** 由URL构建Intent，URL为空时返回null */
    public static Intent buildIntent(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            AppComponents.getInstance().getMessenger();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an activity from a non-Activity context needs NEW_TASK; when the caller
            // passes an Activity, the flag is left off.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return intent;
        }
        return null;
    }
}
