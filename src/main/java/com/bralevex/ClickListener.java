/*
 * Adapts a GameActivity to View.OnClickListener; Android invokes the native onClick on the main
 * thread with the clicked view.
 */
package com.bralevex;

import android.support.util.EcMQTs;
import android.view.View;

public class ClickListener implements View.OnClickListener {
    public final GameActivity activity;

    static {
        EcMQTs.classes2Init0(384);
    }

    public ClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View v);
}
