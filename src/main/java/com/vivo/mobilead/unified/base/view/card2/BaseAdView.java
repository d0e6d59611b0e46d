package com.vivo.mobilead.unified.base.view.card2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.util.AdDataUtils;

/**
 * The base of the card ad views: it keeps where the last touch went down and up, and hands the
 * card's clicks, its widgets' clicks and its close to the interaction callback.
 */
public abstract class BaseAdView extends FrameLayout {
    protected InteractionCallback interactionCallback;
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;
    protected View cachedView;
    protected View clickLayer;

    /** Told of a card's clicks (the card, a widget of it) and of its close. */
    public interface InteractionCallback {
        void onAdClick(View view, AdModel adModel, AdClickInfo clickInfo);

        void onWidgetClick(View view, AdModel adModel, AdClickInfo clickInfo);

        void onAdClose();
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInteractionCallback(InteractionCallback callback) {
        this.interactionCallback = callback;
    }

    /** Lays the ad out as the card at the given position of its list. */
    public abstract void renderAd(AdModel adModel, int adPosition);

    public abstract int getDefaultWidth();

    public abstract int getDefaultHeight();

    /** The card's second line: the app's description, else the ad's material title. */
    public String getAdDescription(AdModel adModel) {
        String desc = AdDataUtils.getDesc(adModel);
        if (TextUtils.isEmpty(desc) && adModel != null && adModel.getMaterial() != null) {
            return adModel.getMaterial().getTitle();
        }
        return desc;
    }

    /** Keeps the rendered view as the ad's card and shows it. */
    public void attachAdView(BaseAdView view, AdModel adModel) {
        cachedView = view;
        view.setTag(adModel);
        view.setVisibility(VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        return super.onInterceptTouchEvent(event);
    }
}
