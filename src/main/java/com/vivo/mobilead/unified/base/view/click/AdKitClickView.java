/*
 * Turns a click on an ad kit view into an AdClickInfo and passes it on. onClick builds the record
 * from the touch coordinates that the base class keeps. It adds jump and area data from the
 * NativeManager singleton, reports the record through ClickReporter, then hands it to the widget
 * click listener if one is set.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseKit;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.util.ClickReporter;

public class AdKitClickView extends AdBaseKit implements S2View {
    private String firstString = StringDecryptor.decryptString(new byte[]{}, 128);
    private String secondString = XorDecoder.decode(new byte[]{122}, 78);
    private String thirdString = StringDecryptor.decryptString(new byte[]{}, 79);

    public AdKitClickView(Context context) {
        super(context);
    }


    @Override
    public void onClick(View v) {
        // Starts from an empty record, so the listener still receives an object if create throws
        // before the assignment.
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            // Passes true as the fifth argument, where the area-click views in this package pass
            // false.
            adClickInfo = AdClickInfo
                    .create(touchRawX, touchRawY, touchX, touchY, true, ClickMode.NORMAL)
                    .withJump(NativeManager.getInstance().handlerJump(v))
                    .withArea(NativeManager.getInstance().getArea(v));
            ClickReporter.report(v, adClickInfo);
        } catch (Exception ignore) {
        }
        // Sits outside the try, so the listener is notified even when building or reporting
        // failed.
        if (null != adWidgetClickListener) {
            adWidgetClickListener.onClick(v, adClickInfo);
        }
    }
}
