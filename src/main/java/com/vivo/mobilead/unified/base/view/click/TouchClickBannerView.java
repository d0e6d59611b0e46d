package com.vivo.mobilead.unified.base.view.click;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.view.AdBaseView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.viewcallback.S6View;
import com.vivo.mobilead.util.ClickReporter;

/**
 * Combines click reporting with touch tracking for a banner. onClick builds an AdClickInfo from
 * the touch coordinates inherited from AdBaseView, reports it and forwards it to the widget click
 * listener. onTouchEvent separately records each gesture into its own TouchInfo, which the three
 * getters read back. The two paths do not share data: the click record uses the inherited
 * coordinates, not the TouchInfo.
 */
public class TouchClickBannerView extends AdBaseView implements S6View {

    private final String bannerTagA = StringDecryptor.decryptString(new byte[]{}, 183);
    private final String bannerTagD = XorDecoder.decrypt(new byte[]{20}, 32);
    private final String bannerTagE = XorDecoder.decrypt(new byte[]{-106}, 163);
    public TouchClickBannerView(Context context) {
        super(context);
    }

    /**
     * Nothing is built or reported without a listener. There is no try block, so a failure in
     * create or report propagates and the listener is skipped.
     */
    @Override
    public void onClick(View view) {
        if (adWidgetClickListener != null) {
            AdClickInfo info = AdClickInfo.create(touchRawX,
                            touchRawY,
                            touchX,
                            touchY,
                            true, ClickMode.CLICK)
                    .withView(view);

            ClickReporter.report(view, info);
            adWidgetClickListener.onClick(view, info);
        }

    }

    /**
     * 触摸状态
     */
    private final TouchInfo touchInfo = new TouchInfo();

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Down stores the start point. Up stores the end point and a touch with the current time.
        // Cancel stores the touch and time only, so the end point from an earlier gesture remains.
        // Every other action changes nothing.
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

        // AdBaseView's own handling still decides the return value.
        return super.onTouchEvent(event);
    }

    /**
     * 获取最后一次触摸的时间戳
     *
     * @return 时间戳
     */
    @Override
    public long getTouchTime() {
        // Updated only by up and cancel events.
        return touchInfo.getTouchTime();
    }

    /**
     * 获取点击状态
     *
     * @return 点击状态
     */
    @Override
    public boolean isClicked() {
        // Derived by TouchInfo from the points recorded in onTouchEvent.
        return touchInfo.isClick();
    }

    /**
     * 获取触摸状态
     *
     * @return 触摸状态，是否触摸
     */
    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }
}
