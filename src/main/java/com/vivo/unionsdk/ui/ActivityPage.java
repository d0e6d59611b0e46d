package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

/**
 * A page of the SDK (its H5 page, the plug-in's dialogs) that runs inside the host ClientActivity:
 * the activity hands on its lifecycle, the page builds its views on the activity.
 */
public abstract class ActivityPage {
    protected Activity activity;
    protected Map<String, String> params;
    /** The package of the game that opened the page. */
    protected String gameId;

    public ActivityPage(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
        this.gameId = params == null ? null : params.get(ClientActivity.EXTRA_GAME_ID);
        if (this.gameId == null) {
            this.gameId = activity.getPackageName();
        }
    }

    /** The page's kind, for the host's logs. */
    public int getType() {
        return 0;
    }

    public void initOrientation() {
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    /** Called when the host resumes, while {@link #canContinue()} holds. */
    public void onShow() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /** True when the page handled the key; false lets the host close. */
    public boolean onBackPressed() {
        return false;
    }

    /** False when the page has nothing left to show; the host then closes. */
    public boolean canContinue() {
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void finish() {
        activity.finish();
    }
}
