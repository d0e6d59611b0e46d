/*
 * Each subclass builds its player views in initViews, then receives its ad through bindAdData and
 * its listener through setMediaCallback. Playback is then driven by pause, resume and stop.
 */
package com.vivo.mobilead.video;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;

/**
 * The base of the ad video views: builds its views on creation and keeps a cover over the
 * player until the video starts.
 */
public abstract class BaseVideoView extends RelativeLayout {

    protected View coverView;

    public BaseVideoView(Context context) {
        super(context);
        // initViews runs inside the superclass constructor, before subclass field initializers. A
        // subclass field set in its declaration is still unset there and is overwritten
        // afterwards.
        initViews();
    }

    /**
     * Not called here; a subclass calls it from initViews. The full-size black view is added at
     * that point, so it draws above the children added before it.
     */
    protected void initCoverView() {
        coverView = new View(getContext());
        coverView.setBackgroundColor(Color.BLACK);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public abstract void initViews();

    public abstract void bindAdData(AdModel adModel);

    public abstract void setNeedLooper(boolean needLooper);

    public abstract void setOnTouchListenerIntercept(boolean intercept);

    public abstract void setMediaCallback(MediaCallback mediaCallback);

    public abstract int getDuration();

    public abstract int getCurrentPosition();

    public abstract int getLastCurrentPosition();

    public abstract void pause();

    public abstract void resume();

    public abstract void stop();
}
