/*
 * Handles clicks on a tile with two ways to build it: an int type or a float array, each passed to
 * AdBaseTile. onClick builds an AdClickInfo from the inherited touch coordinates plus jump and
 * area data from NativeManager. It reports the record, then forwards it to the widget click
 * listener if one is set.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseTile;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.ClickReporter;

public class ClickAdTileWithFloats extends AdBaseTile implements S8View {
    /**
     * These fields have no initializers; each constructor assigns them after super returns, so
     * they are null while the base constructor runs.
     */
    private String firstString;
    private String secondString;
    private String thirdString;

    public ClickAdTileWithFloats(Context context, int type) {
        super(context, type);
        firstString = StringDecryptor.decryptString(new byte[]{}, 66);
        secondString = XorDecoder.decode(new byte[]{109}, 94);
        thirdString = StringDecryptor.decryptString(new byte[]{}, 135);
    }

    @Override
    public void onClick(View v) {
        // The empty record is what the listener gets if building fails before the assignment.
        AdClickInfo adClickInfo = new AdClickInfo();
        // Only Exception is caught here; an Error still escapes onClick.
        try {
            adClickInfo = AdClickInfo
                    .create(touchRawX, touchRawY, touchX, touchY, false, ClickMode.NORMAL)
                    .withJump(NativeManager.getInstance().handlerJump(v))
                    .withArea(NativeManager.getInstance().getArea(v));
            ClickReporter.report(v, adClickInfo);
        } catch (Exception ignore) {
        }
        // Runs after the try, so a failed report does not block the listener.
        if (null != adWidgetClickListener) {
            adWidgetClickListener.onClick(v, adClickInfo);
        }
    }

    /**
     * Alternative constructor that passes the float array straight to the base tile instead of an
     * int type.
     */
    public ClickAdTileWithFloats(Context context,
                                 float[] sizeType) {
        super(context, sizeType);
        firstString = XorDecoder.decode(new byte[]{32}, 17);
        secondString = XorDecoder.decode(new byte[]{-105}, 164);
        thirdString = StringDecryptor.decryptString(new byte[]{}, 99);
    }
}
