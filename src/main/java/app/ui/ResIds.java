package app.ui;

import com.ad.pay.R;

/** The layouts of the settings screen. */
public final class ResIds {
    public static final int settingsLayout = R.layout.settings_activity;
    public static final int unlockDialogLayout = R.layout.settings_unlock_dialog;

    private ResIds() {
    }
}
