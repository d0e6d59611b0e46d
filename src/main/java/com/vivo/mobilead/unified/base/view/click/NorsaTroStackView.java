/*
 * A FrameLayout that records touch gestures into a TouchInfo and reports the touch time, click
 * state and touch state through ClickStatusCallback. It has only a context constructor. It
 * implements S9View rather than S1View.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.XorDecoder;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.annotation.NonNull;

/**
 * 触摸点击堆叠容器类
 */
public class NorsaTroStackView extends FrameLayout implements S9View, ClickStatusCallback {
    private String stackTagB = XorDecoder.decrypt(new byte[]{113}, 67);
    private String stackTagD = XorDecoder.decrypt(new byte[]{19}, 39);
    private String stackTagE = XorDecoder.decrypt(new byte[]{37}, 16);

    /**
     * 触摸状态
     */
    private final TouchInfo touchInfo = new TouchInfo();

    public NorsaTroStackView(@NonNull Context context) {
        super(context);
    }

    /**
     * 触摸事件
     *
     * @param event 触摸事件
     * @return 触摸事件是否处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Down records the start point. Up records the end point and a touch with the current
        // time, and cancel records the touch and time without an end point. Other actions leave
        // the state alone.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            default:
                break;
        }

        // The FrameLayout result is returned unchanged, so this tracking is invisible to event
        // handling.
        return super.onTouchEvent(event);
    }

    /**
     * 获取最后一次触摸的时间戳
     *
     * @return 触摸时间
     */
    @Override
    public long getTouchTime() {
        // Set only when an up or cancel event arrives.
        return touchInfo.getTouchTime();
    }

    /**
     * 获取点击状态
     *
     * @return 是否点击
     */
    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    /**
     * 获取触摸状态
     *
     * @return 是否触摸
     */
    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }
}
