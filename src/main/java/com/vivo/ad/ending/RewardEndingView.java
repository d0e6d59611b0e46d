/*
 * A reward ad ending screen that lazily builds its card from the ad model and shows or hides it.
 * show calls getRewardEndingCardActionButton, which creates an AdLoadingView once and keeps its
 * built view as endingCardView. On the first show the card has no parent, so a full-size container
 * is added, the optional slide overlay, the styled views and the card are attached, and
 * onDelayedShow runs 100 ms later. Later shows only make the card and slide visible again. Clicks
 * from the button or the slide reach rewardCallback with zeroed coordinates, and a listener
 * registered while attached re-lays the title view.
 */
package com.vivo.ad.ending;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdStyle;
import com.vivo.ad.view.ActionButton;
import com.vivo.ad.view.AdLoadingView;
import com.vivo.ad.view.SlideView;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.RewardCallback;
import com.vivo.mobilead.unified.base.view.AdMarkView;
import com.vivo.mobilead.unified.base.view.CloseView;
import com.vivo.mobilead.unified.base.view.reward.CloseButtonView;
import com.vivo.mobilead.unified.base.view.reward.ViewStateNotifier;
import com.vivo.mobilead.unified.base.view.style.AdViewParams;
import com.vivo.mobilead.unified.base.view.style.StyleHelper;
import com.vivo.mobilead.util.AdLayoutUtils;

import java.io.File;

public class RewardEndingView extends RelativeLayout implements EndingCard, ClickStatusCallback {
    protected AdViewParams adViewParams;
    protected SlideView slideView;
    /**
     * Created once by getRewardEndingCardActionButton; its built view becomes endingCardView.
     */
    public AdLoadingView actionButtonView;
    public AdModel adModel;
    /**
     * Null until the model with an ending-card config is present when show runs; show and hide do
     * nothing while it is null.
     */
    public View endingCardView;
    /**
     * Full-size layer created on first show; initSlideView adds the slide view into it, so it must
     * exist before that call.
     */
    protected RelativeLayout containerLayout;
    private Context context;
    /**
     * Optional overlay views; show raises each non-null one after the card is added, in the order
     * desc, banner, icon, close, ad mark, title.
     */
    protected TextView descView;
    protected ImageView iconView;
    protected CloseView closeView;
    protected AdMarkView adMarkView;
    protected CloseButtonView bannerView;
    /**
     * Records the last gesture from onTouchEvent; getTouchTime, isTouchable and isClicked read it.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    public int scene;
    /**
     * Stored by setBtnClick and handed to AdLayoutUtils each time the title is re-laid.
     */
    protected AdWidgetClickListener btnClickCallback;

    public TextView titleView;
    /**
     * Receives clicks from both the action button and the slide view.
     */
    protected RewardCallback rewardCallback;
    /**
     * Built in initContext, so it exists before attach, where it is registered.
     */
    private ViewStateNotifier.StateListener stateListener;



    public RewardEndingView(Context context) {
        super(context);
        initContext(context);
    }

    public RewardEndingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public RewardEndingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    @Override
    public void setCallback(RewardCallback rewardCallBack, AdViewParams adViewParams) {
        this.rewardCallback = rewardCallBack;
        this.adViewParams = adViewParams;
    }

    @Override
    public void bindAdModel(AdModel adInfo, boolean flag, String extra) {
        this.adModel = adInfo;
    }

    @Override
    public void setAdModel(AdModel adInfo, String shark_bg) {
        this.adModel = adInfo;
    }

    @Override
    public void setScore(float score) {

    }

    @Override
    public void setScoreState(boolean state) {

    }

    @Override
    public void setRewardText(String rewardText) {

    }

    @Override
    public void setDownloadCount(String downloadCount) {

    }

    @Override
    public void setDesc(String descString) {

    }

    @Override
    public void setCloseClick(final View.OnClickListener listener) {

    }

    @Override
    public void setAppInfo(String des, String title, String icon) {

    }

    @Override
    public void setImageData(byte[] data, File file) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setIcon(Bitmap bitmap) {

    }

    /**
     * Empty hook that runs 100 ms after the first show builds the layout; subclasses can override
     * it.
     */
    public void onDelayedShow() {

    }

    @Override
    public void init() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void hide() {
        View view = this.endingCardView;
        if (view != null) {
            AdModel adModel = this.adModel;
            // The slide is hidden only when the config enables sliding, matching initSlideView,
            // which creates it only then.
            if (adModel != null && adModel.getEndingCardConfig() != null && this.adModel.getEndingCardConfig().isSlideEnabled()) {
                SlideView slide = this.slideView;
                if (slide != null) {
                    // 8 is View.GONE, so hidden views also take no layout space.
                    slide.setVisibility(8);
                }
            }
            this.endingCardView.setVisibility(8);
        }
    }

    @Override
    public void show() {
        // Builds the card if the model allows it; the result is read back from the field below.
        getRewardEndingCardActionButton();
        View view = this.endingCardView;
        if (view != null) {
            // A card with no parent has not been added yet, so the layout is built; otherwise only
            // visibility changes.
            if (view.getParent() == null) {
                this.containerLayout = new RelativeLayout(this.context);
                // -1 is MATCH_PARENT for both width and height.
                addView(this.containerLayout, new RelativeLayout.LayoutParams(-1, -1));
                // The slide goes in before the styled views and the card, so by insertion order it
                // draws beneath them.
                initSlideView();
                StyleHelper.attachViews(this.adViewParams, -1, this.adModel, getContext(), this.containerLayout, this.actionButtonView, 2);
                this.containerLayout.addView(this.endingCardView);
                // Each overlay moves to the end of its parent's children, so it draws over the
                // card; the title, raised last, ends on top.
                TextView textView = this.descView;
                if (textView != null) {
                    textView.bringToFront();
                }
                CloseButtonView closeButtonView = this.bannerView;
                if (closeButtonView != null) {
                    closeButtonView.bringToFront();
                }
                ImageView imageView = this.iconView;
                if (imageView != null) {
                    imageView.bringToFront();
                }
                CloseView close = this.closeView;
                if (close != null) {
                    close.bringToFront();
                }
                AdMarkView adMark = this.adMarkView;
                if (adMark != null) {
                    adMark.bringToFront();
                }
                TextView textView2 = this.titleView;
                if (textView2 != null) {
                    textView2.bringToFront();
                }
                // Runs on the UI thread after 100 ms, and only on the first show.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RewardEndingView.this.onDelayedShow();
                    }
                }, 100L);
                // Skips the visibility code below, which only serves later shows.
                return;
            }
            // 0 is View.VISIBLE.
            this.endingCardView.setVisibility(0);
            SlideView slide = this.slideView;
            if (slide != null) {
                slide.setVisibility(0);
            }
        }
    }

    public void initSlideView() {
        AdModel adModel = this.adModel;
        // Needs containerLayout to be non-null when sliding is enabled; show creates it first.
        if (adModel != null && adModel.getEndingCardConfig() != null && this.adModel.getEndingCardConfig().isSlideEnabled()) {
            // Created once; later calls only reset the drawable.
            if (this.slideView == null) {
                this.slideView = new SlideView(getContext());
                this.slideView.setTag(9);
                this.slideView.setOnADWidgetClickListener(new AdWidgetClickListener() {
                    @Override
                    public void onClick(View view, AdClickInfo clickInfo) {
                        // The slide hides itself on any click, then forwards the click with
                        // coordinates zeroed when the model, info and callback are all present.
                        RewardEndingView.this.slideView.setVisibility(8);
                        if (RewardEndingView.this.adModel != null && clickInfo != null && RewardEndingView.this.rewardCallback != null) {
                            clickInfo.setClickX(0.0d).setClickY(0.0d);
                            RewardEndingView.this.rewardCallback.onAdClick(clickInfo);
                        }
                    }
                });
                AdStyle adStyle = this.adModel.getEndingCardConfig().getSlideStyle();
                // Without a slide style the threshold falls back to 10.
                if (adStyle != null) {
                    this.slideView.setDistanceThreshold(adStyle.getDistanceThreshold());
                } else {
                    this.slideView.setDistanceThreshold(10.0f);
                }
                this.slideView.setSlideArea(this.adModel.getEndingCardConfig().getSlideArea());
                this.containerLayout.addView(this.slideView, -1, -1);
            }
            // The int is 0x66333333 as ARGB, a dark gray at alpha 0x66 of 0xFF, about 40 percent.
            this.slideView.setImageDrawable(new ColorDrawable(1714631475));
        }
    }


    @Override
    public void setBtnClick(AdWidgetClickListener listener) {
        this.btnClickCallback = listener;
    }

    @Override
    public void setBtnText(AdModel adInfo) {
        this.adModel = adInfo;
    }

    @Override
    public void setBgClick(AdWidgetClickListener listener) {

    }

    @Override
    public void setScene(int scene) {
        this.scene = scene;
    }

    @Override
    public void setBg(Bitmap bitmap) {

    }


    @Override
    public void setAppSize(long length) {
    }


    @Override
    public View getRewardEndingCardActionButton() {
        // Builds only once and only when the model carries an ending-card config; otherwise
        // returns whatever endingCardView already holds, possibly null.
        if (this.adModel != null && this.adModel.getEndingCardConfig() != null && this.actionButtonView == null) {
            this.actionButtonView = new AdLoadingView(getContext(), this.adModel, new AdWidgetClickListener() {
                @Override
                public void onClick(View view, AdClickInfo clickInfo) {
                    // Only clicks whose source is an ActionButton are forwarded, with coordinates
                    // zeroed.
                    if (RewardEndingView.this.rewardCallback != null && RewardEndingView.this.adModel != null && clickInfo != null && (view instanceof ActionButton)) {
                        clickInfo.setClickX(0.0d).setClickY(0.0d);
                        RewardEndingView.this.rewardCallback.onAdClick(clickInfo);
                    }
                }
            }, this.adViewParams, 2);
            this.endingCardView = this.actionButtonView.buildView();
        }
        return this.endingCardView;
    }




    @Override
    public long getTouchTime() {
        return this.touchInfo.getTouchTime();
    }

    @Override
    public boolean isTouchable() {
        return this.touchInfo.isTouch();
    }

    @Override
    public boolean isClicked() {
        return this.touchInfo.isClick();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to window attachment, so the notifier stops calling this view once
        // it leaves the window.
        ViewStateNotifier.getInstance().register(this.stateListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ViewStateNotifier.getInstance().unregister(this.stateListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; other actions are not
        // recorded.
        int action = event.getAction();
        if (action == 0) {
            this.touchInfo.setStartCoordinate(event.getX(), event.getY());
        } else if (action == 1) {
            this.touchInfo.setEndCoordinate(event.getX(), event.getY());
            // An up stores the end point and marks a touch at the current time; a cancel marks the
            // touch without an end point.
            this.touchInfo.setTouch(true, System.currentTimeMillis());
        } else if (action == 3) {
            this.touchInfo.setTouch(true, System.currentTimeMillis());
        }
        // The event still goes to RelativeLayout, so recording never consumes it.
        return super.onTouchEvent(event);
    }

    @Override
    public View getView() {
        return null;
    }

    public boolean isLandscape() {
        // Configuration.ORIENTATION_LANDSCAPE is 2; the context saved by the constructor is used.
        return this.context.getResources().getConfiguration().orientation == 2;
    }

    /**
     * Every constructor calls this, so the context and the listener are set before any attach.
     */
    private void initContext(Context context) {
        this.context = context;
        this.stateListener = new ViewStateNotifier.StateListener() {
            @Override
            public void onStateOn() {
                // Both states rebuild the title through AdLayoutUtils, differing only in the
                // boolean passed; the returned view replaces titleView, so the next rebuild and
                // show's bringToFront see it.
                RewardEndingView rewardEndingView = RewardEndingView.this;
                rewardEndingView.titleView = AdLayoutUtils.layoutTextView(rewardEndingView.context, true, RewardEndingView.this.isLandscape(), rewardEndingView, RewardEndingView.this.adModel, RewardEndingView.this.titleView, RewardEndingView.this.btnClickCallback);
            }

            @Override
            public void onStateOff() {
                RewardEndingView rewardEndingView = RewardEndingView.this;
                rewardEndingView.titleView = AdLayoutUtils.layoutTextView(rewardEndingView.context, false, RewardEndingView.this.isLandscape(), rewardEndingView, RewardEndingView.this.adModel, RewardEndingView.this.titleView, RewardEndingView.this.btnClickCallback);
            }
        };
    }
}
