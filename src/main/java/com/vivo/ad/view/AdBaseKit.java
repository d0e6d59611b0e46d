package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/**
 * A clickable frame of an ad kit.
 * It keeps where the last touch went down and hands clicks, with that place, to the widget
 * click listener; subclasses build the click info in onClick.
 */
public class AdBaseKit extends FrameLayout implements View.OnClickListener {
    protected int touchRawX;
    protected int touchRawY;
    protected int touchX;
    protected int touchY;
    protected AdWidgetClickListener adWidgetClickListener;

    public AdBaseKit(Context context) {
        this(context, null);
    }

    public AdBaseKit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdBaseKit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the image that the info gives, at its size. */
    public void setDataToView(com.vivo.ad.model.AdImageInfo imageInfo) {
        com.vivo.ad.model.AdImageInfo.bindImage(this, imageInfo);
    }

    /** A plain kit hands its click, with where it was touched, to the listener. */
    @Override
    public void onClick(View view) {
        if (adWidgetClickListener != null) {
            adWidgetClickListener.onClick(view, com.vivo.mobilead.model.AdClickInfo.create(touchRawX, touchRawY, touchX, touchY,
                    false, com.vivo.mobilead.model.click.ClickMode.CLICK));
        }
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.adWidgetClickListener = listener;
        setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }
}
