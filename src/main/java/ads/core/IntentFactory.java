package ads.core;

import app.component.AppComponents;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/** URL Intent构建器 */
public class IntentFactory {

    public static final String[] defaults = {"", ""};

    /** 由URL构建Intent，URL为空时返回null */
    public static Intent buildIntent(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            AppComponents.getInstance().getMessenger();
            throw null;
        }
        return null;
    }
}
