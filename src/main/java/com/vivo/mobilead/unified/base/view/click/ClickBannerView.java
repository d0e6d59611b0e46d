/*
 * Handles clicks on a banner-style AdBaseView by building an AdClickInfo from the inherited touch
 * coordinates, reporting it and forwarding it to the widget click listener. Nothing is built or
 * reported when no listener is set.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.ClickReporter;

public class ClickBannerView extends AdBaseView implements S9View {
    public ClickBannerView(Context context) {
        super(context);
    }
    private String bannerTagB = StringDecryptor.decryptString(new byte[]{}, 51);
    private String bannerTagD = StringDecryptor.decryptString(new byte[]{}, 81);
    private String bannerTag = StringDecryptor.decryptString(new byte[]{}, 165);

    /**
     * Alpha and area cover are fixed at -1.0, and the area and jump handling come from
     * NativeManager for the clicked view. Failures while building or reporting are swallowed, so
     * the listener always gets a record: the blank one if create threw, the built one if only
     * report threw.
     */
    @Override
    public void onClick(View view) {
        if (adWidgetClickListener != null) {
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
