/*
 * Popup contract: show at an anchor view with a reason and a page pair, run a boolean check on
 * experiment, page and VIP flags, dismiss, and query visibility.
 */
package app.callback;

import android.view.View;

public interface PopupView {
    void show(View anchor, int reason, String originPage, String targetPage);

    boolean check(String exp, String originPage, boolean vipExpired, boolean isVip, boolean type);

    void dismiss();

    boolean isShowing();
}
