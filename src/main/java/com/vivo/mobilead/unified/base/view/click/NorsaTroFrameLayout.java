/*
 * A FrameLayout that records a touch gesture into a TouchInfo and exposes it through
 * ClickStatusCallback. onTouchEvent writes the start point on press, and the end point plus a
 * touched flag with the current time on release. A cancel sets only the flag and time. The three
 * query methods read back from that same TouchInfo, so their answers reflect the most recent
 * gesture this layout itself received.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

public class NorsaTroFrameLayout extends FrameLayout implements S8View, ClickStatusCallback {
    private String firstString = XorDecoder.decode(new byte[]{108}, 93);
    private String secondString = StringDecryptor.decryptString(new byte[]{}, 11);
    private String thirdString = StringDecryptor.decryptString(new byte[]{}, 88);
    /**
     * A single instance is reused for every gesture, so each new press or release overwrites the
     * previous values.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    public NorsaTroFrameLayout(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one with null attributes and a
        // zero style.
        this(context, null);
    }

    public NorsaTroFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NorsaTroFrameLayout(@NonNull Context context,
                                 @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A container's onTouchEvent sees only events that no child consumed, so touches handled
        // by children are not recorded here.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(ev.getX(), ev.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel counts as touched but does not update the end coordinate.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // Recording never changes whether the layout consumes the event.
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
