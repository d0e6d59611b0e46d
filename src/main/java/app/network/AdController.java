package app.network;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.config.MainController;
import app.sdk.SdkManager;

/**
 * The agreement's type and the pages its links open (privacy guide, list of collected information,
 * list of third-party sharing), one page per company index. Read from the consent settings.
 */
public class AdController {

    private static final AdController INSTANCE = new AdController();

    public static AdController getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return SdkManager.getInstance().getApplication().getSharedPreferences(MainController.PREFS, Context.MODE_PRIVATE);
    }

    /** Which buttons and cancel dialog the consent screen uses (1 to 6); -1 when none is set. */
    public int getAgreementType() {
        return preferences().getInt("agreement_type", -1);
    }

    public void openPrivacyGuide(Activity activity, int companyIndex) {
        openPage(activity, "privacy_guide_url_" + companyIndex);
    }

    public void openInfoCollectionList(Activity activity, int companyIndex) {
        openPage(activity, "info_collection_url_" + companyIndex);
    }

    public void openThirdPartySharingList(Activity activity, int companyIndex) {
        openPage(activity, "third_party_sharing_url_" + companyIndex);
    }

    private void openPage(Activity activity, String key) {
        String url = preferences().getString(key, "");
        if (!TextUtils.isEmpty(url)) {
            MainController.getInstance().openUrl(activity, url);
        }
    }
}
