/*
 * Turns a click into an AdClickInfo tied to the clicked view, reports it and forwards it to the
 * widget click listener. The record is built with the flag false, unlike the views here that pass
 * true.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseCoord;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.util.ClickReporter;

public class ClickCoordView extends AdBaseCoord implements S3View {

    public ClickCoordView(Context context) {
        super(context);
    }

    private String coordTagC = StringDecryptor.decryptString(new byte[]{}, 46);
    private String coordTagD = XorDecoder.decrypt(new byte[]{-80}, 132);
    private String coordTagE = XorDecoder.decrypt(new byte[]{71}, 114);

    /**
     * There is no try block, so a failure in create or report propagates and the listener is not
     * called. Reporting happens even when no listener is set.
     */
    @Override
    public void onClick(View view) {
        AdClickInfo info = AdClickInfo.create(touchRawX, touchRawY,
                        touchX, touchY,
                        false, ClickMode.CLICK)
                .withView(view);
        ClickReporter.report(view, info);
        if (adWidgetClickListener != null) {
            adWidgetClickListener.onClick(view, info);
        }
    }
}
