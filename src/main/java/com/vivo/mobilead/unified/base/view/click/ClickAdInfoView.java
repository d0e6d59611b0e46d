/*
 * Turns a click on this ad view into an AdClickInfo record, reports it through ClickReporter and
 * passes it to the widget click listener. The view also answers the S4View getters: only the
 * button alpha and button bounds are measured from this view, and the ad and close getters return
 * fixed empty or zero values. onClick reads the touch coordinate fields inherited from BaseAdView,
 * so it sees whatever touch those fields last held.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.listener.AdClickListener;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.view.BaseAdView;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.viewcheck.ViewTreeUtils;

public class ClickAdInfoView extends BaseAdView implements S4View, AdClickListener {
    public ClickAdInfoView(Context context) {
        super(context);
    }

    private String infoTag = XorDecoder.decrypt(new byte[]{32}, 17);
    private String infoTagB = StringDecryptor.decryptString(new byte[]{}, 199);
    private String infoTagC = StringDecryptor.decryptString(new byte[]{}, 159);

    /**
     * Does nothing unless adWidgetClickListener is set; handleClick runs before the record is
     * built. The record carries -1.0 for alpha and area cover, click type 1, and area and jump
     * handling taken from NativeManager for this view. Any Throwable from building or reporting is
     * swallowed and the listener is still called. If create throws, info stays the blank
     * AdClickInfo made above; if only report throws, the listener gets the fully built record.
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
                        .setAreaCover(-1.0)
                        .setAlpha(-1.0)
                        .setClickType(1)
                        .setArea(NativeManager.getInstance().getArea(view))
                        .setHandlerJump(NativeManager.getInstance().handlerJump(view));

                ClickReporter.report(view, info);
            } catch (Throwable e) {
            }
            adWidgetClickListener.onClick(view, info);
        }
    }

    @Override
    public String getAdAlpha() {
        return "";
    }

    @Override
    public String getAdAreaCover() {
        return "";
    }

    @Override
    public int getCloseAlpha() {
        return 0;
    }

    @Override
    public String getCloseAreaCover() {
        return "";
    }

    /**
     * Converts the alpha percent of this whole view (not of the clicked child) to a string.
     */
    @Override
    public String getBtnAlpha() {
        return String.valueOf(ViewTreeUtils.getAlphaPercent(this));
    }

    @Override
    public String getAdCoordinate() {
        return "";
    }

    @Override
    public String getCloseCoordinate() {
        return "";
    }

    /**
     * Returns the bounds string of this view, as built by ViewTreeUtils.
     */
    @Override
    public String getBtnCoordinate() {
        return ViewTreeUtils.getViewBoundsString(this);
    }
}
