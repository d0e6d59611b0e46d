/*
 * A frame view that turns a click on itself into an AdClickInfo and forwards it. onClick builds
 * the info from the touch coordinates held by the AdBaseFrame base, adds the jump handling and
 * area that NativeManager reports for the clicked view, and reports it through ClickReporter. It
 * then passes the info to adWidgetClickListener when one is set.
 */
package com.vivo.ad.ending;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseFrame;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.ClickReporter;

public class NativeClickListener extends AdBaseFrame implements S15View {

    private String primaryText = XorDecoder.decode(new byte[]{83}, 102);
    private String secondaryText = XorDecoder.decode(new byte[]{63}, 12);
    private String extraText = StringDecryptor.decryptString(new byte[]{}, 168);

    public NativeClickListener(Context context, int adType) {
        super(context, adType);
    }

    @Override
    public void onClick(View v) {
        // Starts from an empty info, so the listener below still gets a non-null object if
        // creation throws; if only reporting throws, the built info is kept.
        AdClickInfo clickInfo = new AdClickInfo();
        // Any failure here is swallowed, so the click is forwarded whatever happens during
        // building or reporting.
        try {
            clickInfo = AdClickInfo.create(this.touchRawX, this.touchRawY, this.touchX, this.touchY, false, ClickMode.CLICK)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
            ClickReporter.report(v, clickInfo);
        } catch (Throwable ignored) {
        }
        // Copied to a local so the null check and the call use the same reference.
        AdWidgetClickListener adWidgetClickListener = this.adWidgetClickListener;
        if (adWidgetClickListener != null) {
            adWidgetClickListener.onClick(v, clickInfo);
        }
    }
}
