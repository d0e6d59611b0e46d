/*
 * Tile variant of the area-click views. onClick wraps the touch coordinates kept by AdBaseTile and
 * the clicked view into an AdClickInfo. It reports the record and then forwards it to the widget
 * click listener when one has been set.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseTile;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.util.ClickReporter;

public class AreaClickAdTile extends AdBaseTile implements S7View {
    private String firstString = StringDecryptor.decryptString(new byte[]{}, 213);
    private String secondString = XorDecoder.decode(new byte[]{-101}, 175);
    private String thirdString = XorDecoder.decode(new byte[]{95}, 106);

    public AreaClickAdTile(Context context, int type) {
        super(context, type);
    }

    @Override
    public void onClick(View v) {
        // Builds and reports the record without a try block, so an exception skips the listener
        // call below.
        AdClickInfo adClickInfo = AdClickInfo
                .create(touchRawX, touchRawY, touchX, touchY, false,
                        ClickMode.NORMAL)
                .withView(v);
        ClickReporter.report(v, adClickInfo);
        // A null listener only skips forwarding; the report above has already been sent.
        if (null != adWidgetClickListener) {
            adWidgetClickListener.onClick(v, adClickInfo);
        }
    }
}
