package app.config;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.Window;

import ads.core.IntentFactory;
import app.sdk.SdkManager;

/**
 * The consent screen's settings: the screen orientation, the permission keywords, the age-tip
 * level and its page, the token that adds the third-party list, and the session keys. They are
 * read from the "consent_config" preferences, which the app's configuration fills; an empty store
 * gives the defaults.
 */
public class MainController {

    public static final String PREFS = "consent_config";

    private static final MainController INSTANCE = new MainController();

    public static MainController getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return SdkManager.getInstance().getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The orientation the consent screen asks for; unspecified by default. */
    public int getRetryCount() {
        return preferences().getInt("orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /** Prepares the screen's window before it is created: no title. */
    public void showInterstitial(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** The permissions the consent screen names, or null when none is set. */
    public String[] getKeywords() {
        String keywords = preferences().getString("keywords", "");
        if (TextUtils.isEmpty(keywords)) {
            return null;
        }
        return keywords.split(",");
    }

    /** The age-tip level (1, 2 or 3); 0 shows no tip. */
    public int getPriority() {
        return preferences().getInt("age_level", 0);
    }

    public String getToken() {
        return preferences().getString("token", "");
    }

    public String getSessionKey(String key) {
        return preferences().getString("session_" + key, null);
    }

    /** The page that explains the age tip of the given level. */
    public String getStringRes(Context context, int level) {
        return preferences().getString("age_tip_url_" + level, "");
    }

    public void openUrl(Context context, String url) {
        Intent intent = IntentFactory.buildIntent(context, url);
        if (intent == null) {
            return;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            android.util.Log.w("MainController", "no app opens " + url);
        }
    }
}
