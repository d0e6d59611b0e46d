package com.vivo.ad.view;

import android.content.Context;
import android.view.Gravity;

import com.vivo.ad.model.AdModel;

/**
 * The dislike dialog (com.vivo.ad.dislike.DislikeDialog) as the express views open it: for an ad and its
 * source, at the tab of the information row that was tapped.
 */
public class DislikeDialog extends com.vivo.ad.dislike.DislikeDialog {
    private int tab;

    public DislikeDialog(Context context, AdModel adModel, String sourceAppend) {
        super(context, Gravity.CENTER, 0);
        setData(adModel, sourceAppend);
    }

    /** Shows the dialog at the tab given (0 information, 1 help, 2 permissions). */
    public void showTab(int tab) {
        this.tab = tab;
        show();
    }

    public int getTab() {
        return tab;
    }

    /** Told when the dialog shows and when it goes away. */
    public interface DislikeListener {
        void dismiss();

        void onShow();
    }

    public void setDislikeListener(final DislikeListener listener) {
        setOnShowListener(new android.content.DialogInterface.OnShowListener() {
            @Override
            public void onShow(android.content.DialogInterface dialog) {
                listener.onShow();
            }
        });
        setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                listener.dismiss();
            }
        });
    }
}
