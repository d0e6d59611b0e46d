/*
 * Handles clicks on a native ad frame. onClick combines the base frame's touch coordinates with
 * jump and area data from NativeManager into an AdClickInfo, reports it, and forwards it to the
 * widget click listener when one is set.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseFrame;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.util.ClickReporter;

public class NativeJumpAdView extends AdBaseFrame implements S3View {
    private String firstString = StringDecryptor.decryptString(new byte[]{}, 101);
    private String secondString = StringDecryptor.decryptString(new byte[]{}, 140);
    private String thirdString = XorDecoder.decode(new byte[]{80}, 101);

    public NativeJumpAdView(Context context, int type) {
        super(context, type);
    }

    @Override
    public void onClick(View v) {
        // Stays the value passed on if anything fails before the assignment below.
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            // This block catches Throwable, so even errors from NativeManager or ClickReporter do
            // not keep the listener from running.
            adClickInfo = AdClickInfo.create(touchRawX, touchRawY, touchX, touchY, false, ClickMode.NORMAL)
                    .withJump(NativeManager.getInstance().handlerJump(v))
                    .withArea(NativeManager.getInstance().getArea(v));
            ClickReporter.report(v, adClickInfo);
        } catch (Throwable ignore) {
        }
        // Runs regardless of the outcome of the try block.
        if (null != adWidgetClickListener) {
            adWidgetClickListener.onClick(v, adClickInfo);
        }
    }
}
