/*
 * An interstitial container that records its own touch position instead of using the inherited
 * touch fields. onTouchEvent stores the coordinates of each ACTION_UP, and the constructor
 * registers the view as its own click listener. As a result, a tap leads to onClick, which builds
 * an AdClickInfo with area and jump data, reports it, and passes it to the listener set through
 * setOnADWidgetClickListener.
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
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.AdContainer;
import com.vivo.mobilead.util.ClickReporter;

public class InterstitialTouchClickView extends AdContainer implements S8View {

    /**
     * These hold the last release point, truncated to int. They stay 0 until the first ACTION_UP,
     * so a click fired without a prior touch reports zeros.
     */
    private int lastX = 0;
    private int lastY = 0;
    private int rawX = 0;
    private int rawY = 0;
    private String firstString = StringDecryptor.decryptString(new byte[]{}, 185);
    private String secondString = XorDecoder.decode(new byte[]{-99}, 174);
    private String thirdString = XorDecoder.decode(new byte[]{82}, 103);
    /**
     * This is a separate listener field; onClick calls only this one, so it must be set through
     * setOnADWidgetClickListener.
     */
    private AdWidgetClickListener clickListener;

    public InterstitialTouchClickView(Context context) {
        super(context);
        // Self-registration is what routes a tap that reaches super.onTouchEvent to onClick.
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // If building throws, the listener receives this empty record.
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            adClickInfo = AdClickInfo
                    .create(rawX, rawY, lastX, lastY, false, ClickMode.NORMAL)
                    .withArea(NativeManager.getInstance().getArea(v))
                    .withJump(NativeManager.getInstance().handlerJump(v));
            ClickReporter.report(v, adClickInfo);
        } catch (Exception ignore) {
        }
        if (null != clickListener) {
            clickListener.onClick(v, adClickInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release is stored, and it is stored before super.onTouchEvent, so the click
        // triggered by that release already sees these values. For example, a release at raw
        // (540.9, 1200.2) and local (40.7, 80.5) stores 540, 1200, 40 and 80.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            lastX = (int) event.getX();
            lastY = (int) event.getY();
        }
        // Returning the superclass result keeps normal click detection, which onClick depends on.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
