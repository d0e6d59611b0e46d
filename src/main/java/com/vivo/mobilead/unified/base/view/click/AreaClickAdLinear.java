/*
 * Linear-layout counterpart of the area-click frame. onClick builds an AdClickInfo from the
 * inherited touch coordinates and the clicked view, sends it to ClickReporter, and then passes it
 * to the widget click listener.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseLinear;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.util.ClickReporter;

public class AreaClickAdLinear extends AdBaseLinear implements S7View {
    private String firstString = XorDecoder.decode(new byte[]{47}, 27);
    private String secondString = XorDecoder.decode(new byte[]{-48}, 229);
    private String thirdString = XorDecoder.decode(new byte[]{39}, 22);

    public AreaClickAdLinear(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Unguarded, so a failure here stops the click before it is reported or forwarded.
        AdClickInfo adClickInfo = AdClickInfo
                .create(touchRawX, touchRawY, touchX, touchY, false,
                        ClickMode.NORMAL)
                .withView(v);
        ClickReporter.report(v, adClickInfo);
        // Reporting happens first, so a missing listener does not suppress the report.
        if (null != adWidgetClickListener) {
            adWidgetClickListener.onClick(v, adClickInfo);
        }
    }
}
