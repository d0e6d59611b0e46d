/*
 * Builds a click record for a card view field by field and fills the ad alpha and ad coordinate
 * fields with the measurements taken from the clicked view. The record is reported first and then
 * passed to the widget click listener if one is set.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseCard;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.viewcheck.ViewTreeUtils;

public class ClickCardView extends AdBaseCard implements S9View {

    public ClickCardView(Context context) {
        super(context);
    }

    private String cardTagB = StringDecryptor.decryptString(new byte[]{}, 247);
    private String cardTagD = StringDecryptor.decryptString(new byte[]{}, 66);
    private String cardTag = StringDecryptor.decryptString(new byte[]{}, 251);

    /**
     * Nothing here is wrapped in a try, so an exception from building, measuring or reporting
     * stops the click before the listener is called. The ad fields copy the button fields: if
     * getAlphaPercent returns 100, btnAlpha is 100 and adAlpha becomes "100", and adCoordinate
     * gets the same bounds string as btnCoordinate.
     */
    @Override
    public void onClick(View view) {
        AdClickInfo info = new AdClickInfo()
                .setRawX(touchRawX)
                .setRawY(touchRawY)
                .setX(touchX)
                .setY(touchY)
                .setFlag(true)
                .setClickMode(ClickMode.CLICK)
                .withView(view);
        info.btnAlpha = ViewTreeUtils.getAlphaPercent(view);
        info.btnCoordinate = ViewTreeUtils.getViewBoundsString(view);
        info.adAlpha = String.valueOf(info.btnAlpha);
        info.adCoordinate = info.btnCoordinate;
        ClickReporter.report(view, info);
        if (adWidgetClickListener != null) {
            adWidgetClickListener.onClick(view, info);
        }
    }
}
