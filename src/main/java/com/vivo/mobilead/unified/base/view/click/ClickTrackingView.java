/*
 * Acts as an AdContainer that listens to its own clicks and records where the finger was lifted,
 * then reports each click with those coordinates. onTouchEvent saves the up position into four int
 * fields. onClick later reads them to build an AdClickInfo and sends it to the listener stored by
 * setOnADWidgetClickListener. That listener is kept in this class's own field, not in an inherited
 * one.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.AdContainer;
import com.vivo.mobilead.util.ClickReporter;

public class ClickTrackingView
        extends AdContainer implements S1View {

    /**
     * Coordinates of the last lift, truncated to int; they stay 0 until the first up event, so a
     * click triggered without a touch reports (0, 0).
     */
    private int downX = 0;
    private int downY = 0;
    private int rawDownX = 0;
    private int rawDownY = 0;

    private String trackTagA = StringDecryptor.decryptString(new byte[]{}, 178);
    private String trackTagB = XorDecoder.decrypt(new byte[]{-34}, 236);
    private String trackTagD = XorDecoder.decrypt(new byte[]{121}, 77);

    /**
     * Registering this view as its own click listener is what routes its clicks into onClick
     * below.
     */
    public ClickTrackingView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    private AdWidgetClickListener widgetClickListener;

    /**
     * Uses the coordinates saved at the last lift and the flag false. Only Exception is caught. If
     * create fails, the listener receives a blank AdClickInfo, and reporting runs whether or not a
     * listener is set.
     */
    @Override
    public void onClick(View view) {
        AdClickInfo info = new AdClickInfo();
        try {
            info = AdClickInfo.create(rawDownX, rawDownY,
                            downX, downY,
                            false, ClickMode.CLICK)
                    .setArea(NativeManager.getInstance().getArea(view))
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view));
            ClickReporter.report(view, info);
        } catch (Exception ignore) {

        }

        if (widgetClickListener != null) {
            widgetClickListener.onClick(view, info);
        }
    }

    /**
     * Action 1 is MotionEvent.ACTION_UP, compared without masking. The coordinates are saved
     * before super.onTouchEvent, which is where the framework starts the click, so onClick sees
     * this lift's position.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // record coordinates when the finger is lifted
        if (event.getAction() == 1) {
            rawDownX = (int) event.getRawX();
            rawDownY = (int) event.getRawY();
            downX = (int) event.getX();
            downY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only this field is read by onClick, so a listener given any other way is not called from
     * here.
     */
    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.widgetClickListener = listener;
    }
}
