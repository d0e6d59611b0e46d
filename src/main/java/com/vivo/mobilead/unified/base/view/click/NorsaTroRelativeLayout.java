/*
 * A RelativeLayout that records touch gestures into a TouchInfo for ClickStatusCallback queries.
 * Press stores the start point. Release stores the end point and marks touched with the current
 * time. Cancel only marks touched with the time. isClicked, isTouchable and getTouchTime all read
 * from that one TouchInfo.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.XorDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class NorsaTroRelativeLayout extends RelativeLayout implements S8View, ClickStatusCallback {
    private String firstString = XorDecoder.decode(new byte[]{59}, 10);
    private String secondString = XorDecoder.decode(new byte[]{-40}, 235);
    private String thirdString = XorDecoder.decode(new byte[]{-45}, 230);
    /**
     * Final and reused, so state from one gesture remains until the next event replaces it.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    public NorsaTroRelativeLayout(Context context) {
        // Delegates with null attributes and then a zero default style to the three-argument
        // constructor.
        this(context, null);
    }

    public NorsaTroRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NorsaTroRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only events that reach this layout's own onTouchEvent are recorded; events that a child
        // consumes never arrive here.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(ev.getX(), ev.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            // A cancelled gesture still counts as a touch, but its end coordinate is not updated.
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // The superclass result is returned, so tracking does not alter event consumption.
        return super.onTouchEvent(ev);
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }
}
