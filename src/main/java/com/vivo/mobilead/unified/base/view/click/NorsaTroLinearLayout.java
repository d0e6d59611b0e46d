/*
 * A LinearLayout that keeps a TouchInfo for the latest gesture and reports it through
 * ClickStatusCallback. onTouchEvent saves the press point, then on release the end point and a
 * touched flag with the current time. A cancel sets only the flag and time. The getters read the
 * result back.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.XorDecoder;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class NorsaTroLinearLayout extends LinearLayout implements S3View, ClickStatusCallback {
    private String firstString = XorDecoder.decode(new byte[]{76}, 127);
    private String secondString = XorDecoder.decode(new byte[]{-72}, 140);
    private String thirdString = XorDecoder.decode(new byte[]{-63}, 244);
    /**
     * One TouchInfo is shared by all gestures; later events overwrite earlier ones.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    public NorsaTroLinearLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(ev.getX(), ev.getY());
                break;
            // Both release and cancel mark the view as touched, but only a release records an end
            // point.
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(ev.getX(), ev.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // Delegating keeps the normal LinearLayout touch handling unchanged.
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
