/*
 * Area-click view for interstitial containers. onClick builds an AdClickInfo from the touch
 * coordinates kept by AdContainer and the clicked view. It reports the record and then passes it
 * to the widget click listener when one is set.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.interstitial.view.AdContainer;
import com.vivo.mobilead.util.ClickReporter;

public class InterstitialAreaClickView extends AdContainer implements S7View {
    private String firstString = XorDecoder.decode(new byte[]{-40}, 233);
    private String secondString = StringDecryptor.decryptString(new byte[]{}, 45);
    private String thirdString = XorDecoder.decode(new byte[]{-3}, 200);

    public InterstitialAreaClickView(final Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // This is built without a try block, so an exception from create, withView or report
        // propagates and the listener below is not reached.
        AdClickInfo adClickInfo = AdClickInfo
                .create(touchRawX, touchRawY, touchX, touchY, false,
                        ClickMode.NORMAL)
                .withView(v);
        ClickReporter.report(v, adClickInfo);
        // Forwarding is optional; the click has already been reported when no listener exists.
        if (null != adWidgetClickListener) {
            adWidgetClickListener.onClick(v, adClickInfo);
        }
    }
}
