/*
 * Area-click view built on AdBaseLinear but marked with S8View rather than S7View. onClick turns
 * the inherited touch coordinates and the clicked view into an AdClickInfo. It reports that
 * record, then hands it to the widget click listener if one exists.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseLinear;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.ClickReporter;

public class AreaClickAdView extends AdBaseLinear implements S8View {
    private String firstString = StringDecryptor.decryptString(new byte[]{}, 22);
    private String secondString = StringDecryptor.decryptString(new byte[]{}, 228);
    private String thirdString = XorDecoder.decode(new byte[]{-67}, 136);

    public AreaClickAdView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Any exception from create, withView or report escapes onClick, and the listener is then
        // not notified.
        AdClickInfo adClickInfo = AdClickInfo
                .create(touchRawX, touchRawY, touchX, touchY, false,
                        ClickMode.NORMAL)
                .withView(v);
        ClickReporter.report(v, adClickInfo);
        // Notification is optional and happens only after a successful report.
        if (null != adWidgetClickListener) {
            adWidgetClickListener.onClick(v, adClickInfo);
        }
    }
}
