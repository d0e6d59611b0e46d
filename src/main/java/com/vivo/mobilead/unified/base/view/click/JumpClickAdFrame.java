/*
 * Frame-based click view that adds jump and area data. onClick creates an AdClickInfo from the
 * base frame's touch coordinates, adds handlerJump and getArea results from NativeManager, and
 * reports it. It then forwards the record to the widget click listener if present.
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
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.ClickReporter;

public class JumpClickAdFrame extends AdBaseFrame implements S8View {
    private String firstString = XorDecoder.decode(new byte[]{16}, 33);
    private String secondString = XorDecoder.decode(new byte[]{-46}, 225);
    private String thirdString = StringDecryptor.decryptString(new byte[]{}, 61);

    public JumpClickAdFrame(Context context, int type) {
        super(context, type);
    }

    @Override
    public void onClick(View v) {
        // This is the fallback object the listener gets when create or the NativeManager calls
        // throw.
        AdClickInfo adClickInfo = new AdClickInfo();
        // Exceptions in building or reporting are swallowed, so the click is still forwarded.
        try {
            adClickInfo = AdClickInfo
                    .create(touchRawX, touchRawY, touchX, touchY, false, ClickMode.NORMAL)
                    .withJump(NativeManager.getInstance().handlerJump(v))
                    .withArea(NativeManager.getInstance().getArea(v));
            ClickReporter.report(v, adClickInfo);
        } catch (Exception ignore) {
        }
        // Null-checked after the try, so forwarding does not depend on reporting succeeding.
        if (null != adWidgetClickListener) {
            adWidgetClickListener.onClick(v, adClickInfo);
        }
    }
}
