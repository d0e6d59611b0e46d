/*
 * Builds an AdClickInfo for a click on this ad frame, with the flag false, plus area and jump
 * handling taken from NativeManager. The record is reported, and the listener, if set, receives
 * it.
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
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.util.ClickReporter;

public class ClickNativeView extends AdBaseFrame implements S1View {
    public ClickNativeView(Context context, int adType) {
        super(context, adType);
    }

    private String nativeTagA = StringDecryptor.decryptString(new byte[]{}, 43);
    private String nativeTagB = XorDecoder.decrypt(new byte[]{-88}, 154);
    private String nativeTagD = StringDecryptor.decryptString(new byte[]{}, 67);

    /**
     * Reporting happens whether or not a listener is set. Any Throwable from building or reporting
     * is swallowed. The listener then gets the blank AdClickInfo if create failed, or the built
     * record if only report failed.
     */
    @Override
    public void onClick(View view) {
        AdClickInfo info = new AdClickInfo();
        try {
            info = AdClickInfo.create(touchRawX, touchRawY, touchX, touchY, false, ClickMode.CLICK)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
            ClickReporter.report(view, info);
        } catch (Throwable e) {
        }

        if (adWidgetClickListener != null) {
            adWidgetClickListener.onClick(view, info);
        }
    }
}
