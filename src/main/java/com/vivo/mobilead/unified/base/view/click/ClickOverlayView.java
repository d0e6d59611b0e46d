/*
 * Handles clicks on an overlay ad view. It calls handleClick, then builds an AdClickInfo from the
 * inherited touch coordinates with alpha and area cover fixed at -1.0, reports it and forwards it
 * to the widget click listener. Nothing happens on a click when no listener is set.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.view.BaseAdView;
import com.vivo.mobilead.util.ClickReporter;

public class ClickOverlayView extends BaseAdView implements S9View {

    public ClickOverlayView(Context context) {
        super(context);
    }

    private String overlayTagB = StringDecryptor.decryptString(new byte[]{}, 228);
    private String overlayTagD = XorDecoder.decrypt(new byte[]{-104}, 172);
    private String overlayTag = XorDecoder.decrypt(new byte[]{-59}, 240);

    /**
     * handleClick runs before the record is built and only when a listener exists. A Throwable
     * from building or reporting is swallowed, so the listener still runs; it gets the blank
     * record if create threw.
     */
    @Override
    public void onClick(View view) {
        if (adWidgetClickListener != null) {
            handleClick(view);
            AdClickInfo info = new AdClickInfo();
            try {
                info = AdClickInfo.create(touchRawX,
                                touchRawY,
                                touchX,
                                touchY,
                                true, ClickMode.CLICK)
                        .setAlpha(-1.0)
                        .setAreaCover(-1.0)
                        .setHandlerJump(NativeManager.getInstance().handlerJump(view))
                        .setArea(NativeManager.getInstance().getArea(view));
                ClickReporter.report(view, info);
            } catch (Throwable e) {
            }
            adWidgetClickListener.onClick(view, info);
        }
    }
}
