/*
 * A LinearLayout that records each touch gesture into a TouchInfo and lets ClickStatusCallback
 * callers read the touch time, the click state and the touch state. Events still pass to
 * LinearLayout unchanged, and each getter reflects only the latest recorded gesture. The
 * one-argument constructor reaches the three-argument one with a null attribute set and a zero
 * default style.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.Nullable;

/**
 * 触摸追踪容器
 */
public class NorsaTroLinearView extends LinearLayout implements S1View, ClickStatusCallback {

    private String linearTagA = StringDecryptor.decryptString(new byte[]{}, 97);
    private String linearTagB = XorDecoder.decrypt(new byte[]{109}, 95);
    private String linearTagD = XorDecoder.decrypt(new byte[]{-18}, 218);
    private final TouchInfo touchInfo = new TouchInfo();

    public NorsaTroLinearView(Context context) {
        this(context, null);
    }

    /**
     * 触摸事件
     *
     * @param event 触摸事件
     * @return 触摸事件是否处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Down sets the start point, and up sets the end point plus a touch mark with the current
        // time. Cancel sets only the touch mark and time, leaving the previous end point in place.
        // Every other action is ignored.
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
        // Returning LinearLayout's result keeps recording from altering event consumption.
        return super.onTouchEvent(event);
    }

    public NorsaTroLinearView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NorsaTroLinearView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取最后一次触摸的时间戳
     *
     * @return 时间戳，最后一次触摸时间戳
     */
    @Override
    public long getTouchTime() {
        // Only up and cancel events update this time.
        return touchInfo.getTouchTime();
    }

    /**
     * 获取点击状态
     *
     * @return 点击状态
     */
    @Override
    public boolean isClicked() {
        // Computed by TouchInfo from the recorded start and end points.
        return touchInfo.isClick();
    }

    /**
     * 获取触摸状态
     *
     * @return 触摸状态
     */
    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }
}
