/*
 * Shows short toasts, cancelling the previous one before each new one so only one is on screen.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.Toast;

/** Shows the reward video's short messages, one at a time. */
public class ToastView {
    private final Context context;
    private Toast toast;

    public ToastView(Context context) {
        this.context = context;
    }

    public void show(String message) {
        // Cancelling first stops toasts from stacking when messages come faster than they fade.
        dismiss();
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void dismiss() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
