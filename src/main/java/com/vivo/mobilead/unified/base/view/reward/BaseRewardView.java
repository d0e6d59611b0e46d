package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * The base of the reward video views: the ad's load, its listeners, mute, the lifecycle that the
 * reward activity drives (release3 / pause3 / resume3), and the click area that sends a click on
 * the whole view to the ad.
 */
public class BaseRewardView extends RelativeLayout {
    private int rawTouchX;
    private int rawTouchY;
    private int touchX;
    private int touchY;

    public BaseRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadAd(AdModel adModel, BackUrlInfo backUrlInfo, String requestId, int sceneType, int sourceType, boolean isMute) {
    }

    public void initView() {
    }

    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
    }

    public void setMediaListener(MediaListener mediaListener) {
    }

    public void setMute(boolean mute) {
    }

    public void updateRetainText() {
    }

    public void release3() {
    }

    public void pause3() {
    }

    public void resume3() {
    }

    public void onBackPressed() {
    }

    public void stop() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) ev.getRawX();
            rawTouchY = (int) ev.getRawY();
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** With clickable set, a click anywhere on the view is the ad's click, handed to the listener. */
    protected void initClickArea(AdModel adModel, boolean clickable, final AdWidgetClickListener listener) {
        if (!clickable) {
            setOnClickListener(null);
            setClickable(false);
            return;
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view, AdClickInfo.create(rawTouchX, rawTouchY, touchX, touchY, false, ClickMode.CLICK).withView(view));
            }
        });
    }
}
