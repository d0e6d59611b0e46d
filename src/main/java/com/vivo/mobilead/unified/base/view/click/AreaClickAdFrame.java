/*
 * Reports a click on an ad frame and forwards it to the widget click listener. onClick packs the
 * base class's raw and local touch coordinates together with the clicked view into an AdClickInfo.
 * It reports that record, then notifies the listener.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseFrame;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.util.ClickReporter;

public class AreaClickAdFrame extends AdBaseFrame implements S7View {
    private String firstString = StringDecryptor.decryptString(new byte[]{}, 55);
    private String secondString = StringDecryptor.decryptString(new byte[]{}, 118);
    private String thirdString = XorDecoder.decode(new byte[]{-28}, 209);

    public AreaClickAdFrame(Context context, int type) {
        super(context, type);
    }

    @Override
    public void onClick(View v) {
        // There is no try block here, so an exception from building or reporting propagates and
        // the listener is not called.
        AdClickInfo adClickInfo = AdClickInfo
                .create(touchRawX, touchRawY, touchX, touchY, false, ClickMode.NORMAL)
                .withView(v);
        ClickReporter.report(v, adClickInfo);
        // The listener is optional; without one the click is still reported.
        if (null != adWidgetClickListener) {
            adWidgetClickListener.onClick(v, adClickInfo);
        }
    }
}
