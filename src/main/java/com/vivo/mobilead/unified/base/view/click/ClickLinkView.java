/*
 * Reports each click on this linear ad view as an AdClickInfo built from the inherited touch
 * coordinates with the flag false, then forwards it to the widget click listener if one is set.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseLinear;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.util.ClickReporter;

public class ClickLinkView extends AdBaseLinear implements S1View {
    public ClickLinkView(Context context) {
        super(context);
    }

    private String linkTag = XorDecoder.decrypt(new byte[]{-29}, 210);
    private String linkTagB = StringDecryptor.decryptString(new byte[]{}, 85);
    private String linkTagD = XorDecoder.decrypt(new byte[]{45}, 25);

    /**
     * Nothing is caught here, so an exception while building or reporting ends the click before
     * the listener runs.
     */
    @Override
    public void onClick(View view) {
        AdClickInfo info = AdClickInfo.create(touchRawX, touchRawY, touchX,
                touchY, false, ClickMode.CLICK)
                .withView(view);
        ClickReporter.report(view, info);
        if (adWidgetClickListener != null) {
            adWidgetClickListener.onClick(view, info);
        }
    }
}
