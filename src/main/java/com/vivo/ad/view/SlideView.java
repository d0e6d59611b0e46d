/*
 * Captures a gesture on down only when the slide area allows, remembers the down point, and on up
 * compares the straight-line distance to the dp threshold converted to pixels.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/**
 * A layer over an end card that turns a slide into a click on the ad: a finger that moves at least
 * the distance threshold (dp) inside the slide area (0: the whole layer, 1: its lower half) clicks.
 */
public class SlideView extends ImageView {
    private AdWidgetClickListener listener;
    private float distanceThreshold = 10;
    private int slideArea;
    private float downX;
    private float downY;
    private boolean tracking;

    public SlideView(Context context) {
        super(context);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.listener = listener;
    }

    public void setDistanceThreshold(float distanceThreshold) {
        this.distanceThreshold = distanceThreshold;
    }

    public void setSlideArea(int slideArea) {
        this.slideArea = slideArea;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // In area 1 a down in the top half is refused; returning false then keeps the rest
                // of that gesture from reaching this view.
                tracking = slideArea != 1 || event.getY() >= getHeight() / 2f;
                downX = event.getX();
                downY = event.getY();
                return tracking;
            case MotionEvent.ACTION_UP:
                if (tracking && listener != null) {
                    // The threshold is in dp, so the default 10 becomes 30 px at density 3.
                    float threshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, distanceThreshold, getResources().getDisplayMetrics());
                    // Only the start and end points count, so a finger moving 40 px out and back
                    // gives distance 0 and no click.
                    double distance = Math.hypot(event.getX() - downX, event.getY() - downY);
                    if (distance >= threshold) {
                        listener.onClick(this, AdClickInfo.create((int) event.getRawX(), (int) event.getRawY(),
                                (int) event.getX(), (int) event.getY(), false, ClickMode.NORMAL));
                    }
                }
                // Cleared after every up, so each later gesture needs its own down to be tracked.
                tracking = false;
                return true;
            default:
                // Move and cancel events stay captured only while the gesture is tracked.
                return tracking;
        }
    }
}
