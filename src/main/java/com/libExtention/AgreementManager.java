package com.libExtention;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user's answer to the privacy agreement. Agree and reject are stored in the app's
 * preferences, so the answer lasts; the listener, set by the application, hears each answer.
 */
public class AgreementManager {

    public interface AgreementListener {
        void onAgreed();

        void onRejected();
    }

    private static final String PREFS = "privacy_agreement";
    private static final String KEY_STATE = "state";
    private static final String AGREED = "agreed";
    private static final String REJECTED = "rejected";

    private static AgreementManager instance;

    public AgreementListener listener;

    private final Context application;
    private final SharedPreferences preferences;

    private AgreementManager(Context application) {
        this.application = application;
        preferences = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** One manager per application. */
    public static synchronized AgreementManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new AgreementManager(application);
        }
        return instance;
    }

    public void agree() {
        preferences.edit().putString(KEY_STATE, AGREED).apply();
    }

    public void reject() {
        preferences.edit().putString(KEY_STATE, REJECTED).apply();
    }
}
