/*
 * A FrameLayout that records each touch gesture into a TouchInfo and exposes the result through
 * ClickStatusCallback. onTouchEvent writes into the TouchInfo, and the three getters only read it
 * back, so they reflect the most recent gesture. Touch handling is still left to FrameLayout.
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
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

/**
 * 触摸跟踪容器类
 */
public class NorsaTroFrameView extends FrameLayout implements S1View, ClickStatusCallback {

    private String frameTagA = StringDecryptor.decryptString(new byte[]{}, 246);
    private String frameTagB = XorDecoder.decrypt(new byte[]{-82}, 156);
    private String frameTagD = XorDecoder.decrypt(new byte[]{-46}, 230);

    /**
     * 触摸状态记录类
     */
    private final TouchInfo touchInfo = new TouchInfo();

    public NorsaTroFrameView(@NonNull Context context) {
        this(context, null);
    }

    public NorsaTroFrameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NorsaTroFrameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 触摸事件监听
     *
     * @param event 触摸事件
     * @return 触摸事件是否已处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down stores the start point. Up stores the end point and marks a touch with the current
        // time. Cancel marks a touch with the time but stores no end point, so the end point kept
        // is from an earlier gesture. Other actions, such as move, change nothing.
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

        // The return value is FrameLayout's, so recording a touch never changes whether the event
        // counts as consumed.
        return super.onTouchEvent(event);
    }

    /**
     * 获取最后一次触摸的时间戳
     *
     * @return 时间戳
     */
    @Override
    public long getTouchTime() {
        // Zero or whatever TouchInfo starts with until an up or cancel event has set a time.
        return touchInfo.getTouchTime();
    }

    /**
     * 获取点击状态
     *
     * @return 点击状态
     */
    @Override
    public boolean isClicked() {
        // The click decision is made inside TouchInfo from the coordinates recorded above.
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
