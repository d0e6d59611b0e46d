/*
 * Abstract base view for an interstitial ad. The constructor builds a root layout with a centered
 * content column, an optional feedback strip, a close button and a skip button, then lets the
 * subclass add content and views. It then adds an optional looping background animation and an
 * ad-logo view, and finally reports exposure. Subclasses supply initAdContent, which runs inside
 * initLayout between creating the close and skip buttons, and initAdViews, which runs afterwards;
 * container must be non-null by the time addDislikeView adds to it. Close and skip taps both end
 * in the one CloseListener, and setInterstitialStyle chooses which of the two shows for each
 * orientation. After each attach, a pre-draw listener reports the container's screen bounds once
 * to the RectListener.
 */
package com.vivo.ad.interstitial;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dislike.AdLogoView;
import com.vivo.ad.dislike.DislikeDialog;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AnimationInfo;
import com.vivo.ad.view.AnimationView;
import com.vivo.mobilead.cache.CacheManager;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.ClickableRelativeLayout;
import com.vivo.mobilead.unified.base.view.click.PlainAdScroll;
import com.vivo.mobilead.unified.base.view.click.InterstitialTouchClickView;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ImageUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.ScreenUtils;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AdEventUtils;
import com.vivo.mobilead.util.ViewIdGenerator;
import com.vivo.mobilead.video.AdCallback;

public abstract class InterstitialBaseView extends FrameLayout {
    /**
     * Used as the landscape top margin, in dp, for the feedback strip.
     */
    protected static final int MAX_MARGIN = 45;
    private static final float CLOSE_SIZE = 15.33f;
    /**
     * The content column's width in dp. getRootWidth converts it, giving about 800 px at density
     * 3.0.
     */
    protected static final float ROOT_WIDTH = 266.67f;
    private static final float MARGIN_TOP = 20;
    protected AdCallback adCallback;
    protected InterstitialTouchClickView container;
    /**
     * Set by the feedback labels just before the dialog opens: 0 for the first label, 1 for the
     * second, 2 for the third. It is not read in this class.
     */
    protected int dislikeReason;
    /**
     * Only 0 and 1 are handled by updateLayoutByStyle; any other value leaves the layout as it is.
     */
    private int interstitialStyle = 0;
    protected int adType;
    private FrameLayout closeContainer;
    private Button closeButton;
    private LinearLayout feedbackLayout;
    /**
     * Top margins in dp passed to setFeedbackTopMargin: 20 for most layouts, and 45 only for style
     * 0 in landscape.
     */
    private float portraitMargin = MARGIN_TOP;
    private float landscapeMargin = MAX_MARGIN;
    protected RelativeLayout rootLayout;
    protected LinearLayout contentLayout;

    protected Button skipButton;
    protected TextView adLabel;
    protected TextView actionView;
    protected TextView titleView;
    protected TextView descView;
    protected TextView priceView;
    protected AdLogoView dislikeView;
    protected TextView hintView;
    protected AdModel adModel;
    protected String posId;

    protected CloseListener closeListener;
    protected RectListener rectListener;
    protected AdWidgetClickListener widgetClickListener;

    /**
     * The call order matters. initLayout must create rootLayout and contentLayout before
     * setupBackground adds to rootLayout. initAdViews must run before addDislikeView, which adds
     * into container. Exposure is reported only after all views exist.
     */
    public InterstitialBaseView(Context context, AdModel adModel, AdAppInfo appInfo, DislikeInfo dislikeInfo, String posId, AdWidgetClickListener widgetClickListener, AdCallback adCallback, int adType) {
        super(context);

        this.adType = adType;
        this.adCallback = adCallback;
        this.adModel = adModel;
        this.posId = posId;
        this.widgetClickListener = widgetClickListener;

        initLayout();

        initAdViews();

        setupBackground();

        addDislikeView(adModel, context);

        AdEventUtils.reportExposure(context, adModel);

    }

    /**
     * The animation is added only when it is enabled, has a non-empty path and is already in the
     * secondary cache; nothing is fetched here. If setAnimation throws, the view is dropped before
     * it is attached.
     */
    private void setupBackground() {
        if (adModel != null && adModel.getAdItem() != null && adModel.getAdItem().getAnimationInfo() != null) {
            AnimationInfo animationInfo = adModel.getAdItem().getAnimationInfo();
            if (animationInfo != null && animationInfo.isEnabled()) {
                if (!TextUtils.isEmpty(animationInfo.getPath()) && CacheManager.getInstance().isInSecondaryCache(animationInfo.getPath())) {
                    animationView = new AnimationView(getContext());
                    animationView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    animationView.loop(true);
                    try {
                        animationView.setAnimation(CacheManager.getInstance().getCachePath(getContext(), animationInfo.getPath()), animationInfo.getPath());
                    } catch (Exception e) {
                        LogUtil.printError(e);
                        animationView = null;
                        return;
                    }
                    animationView.setOnCompositionLoadedListener(new AnimationView.OnCompositionLoadedListener() {
                        @Override
                        public void onCompositionLoaded(boolean b) {
                            // A false result means the load failed. This branch undoes everything
                            // this method set up: it removes the view, clears the background,
                            // drops the click listener and makes the root unclickable, leaving the
                            // plain layout.
                            if (!b) {
                                if (rootLayout != null) {
                                    rootLayout.removeView(animationView);
                                    rootLayout.setBackgroundColor(0);
                                    if (rootLayout instanceof ClickableRelativeLayout) {
                                        ((ClickableRelativeLayout) rootLayout).setOnADWidgetClickListener(null);
                                    }

                                    rootLayout.setClickable(false);
                                    animationView = null;
                                }
                            }
                        }
                    });
                    // -1, -1 means MATCH_PARENT, so the animation fills the root. The parsed
                    // background color sits behind it. If the root supports it,
                    // widgetClickListener makes the root itself a click target.
                    rootLayout.addView(animationView, -1, -1);
                    rootLayout.setBackgroundColor(ColorUtils.parseColor(animationInfo.getBackgroundColor()));
                    if (rootLayout instanceof ClickableRelativeLayout) {
                        ((ClickableRelativeLayout) rootLayout).setOnADWidgetClickListener(widgetClickListener);
                    }
                }
            }
        }
    }

    public abstract void initAdContent();

    public int getRootWidth() {
        return DensityUtils.dp2px(getContext(), ROOT_WIDTH);
    }

    public abstract void initAdViews();

    /**
     * Overridable factory for rootLayout; initLayout calls it before anything else.
     */
    public RelativeLayout createRootLayout() {
        PlainAdScroll view = new PlainAdScroll(getContext());
        return view;

    }

    /**
     * Builds a vertical strip of three small labels. Each label stores its own dislikeReason,
     * reports feedback and opens the dislike dialog. The strip is kept in feedbackLayout so
     * setFeedbackTopMargin can move it later.
     */
    private View createFeedbackLayout() {
        feedbackLayout = new LinearLayout(getContext());
        feedbackLayout.setOrientation(LinearLayout.VERTICAL);
        feedbackLayout.setId(ViewIdGenerator.generateViewId());
        int capRadius = DensityUtils.dp2px(getContext(), 3);
        // Corner radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left.
        // This array rounds only the two left corners by 3 dp and leaves the right edge square.
        float[] capRadii = {capRadius, capRadius, 0, 0, 0, 0, capRadius, capRadius};
        int pad = DensityUtils.dp2px(getContext(), 3);

        TextView click = new TextView(getContext());
        click.setText(XorDecoder.decrypt(new byte[]{}, 159));
        click.setId(ViewIdGenerator.generateViewId());
        click.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 114)));
        click.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        click.setPadding(pad, pad, pad, pad);
        click.setBackground(createRoundBackground(Color.parseColor(XorDecoder.decrypt(new byte[]{}, 120)), capRadii));

        LinearLayout.LayoutParams clickLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);


        TextView reportText = new TextView(getContext());
        reportText.setText(XorDecoder.decrypt(new byte[]{}, 142));
        reportText.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 245)));
        reportText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        reportText.setPadding(pad, pad, pad, pad);
        reportText.setBackground(createRoundBackground(Color.parseColor(XorDecoder.decrypt(new byte[]{}, 104)), capRadii));
        LinearLayout.LayoutParams reportLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each label after the first is 4 dp below the one above it.
        reportLp.topMargin = DensityUtils.dp2px(getContext(), 4);


        TextView dislike = new TextView(getContext());
        dislike.setText(XorDecoder.decrypt(new byte[]{}, 243));
        dislike.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 247)));
        dislike.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        dislike.setPadding(pad, pad, pad, pad);
        dislike.setBackground(createRoundBackground(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 151)), capRadii));
        LinearLayout.LayoutParams dislikeLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dislikeLp.topMargin = DensityUtils.dp2px(getContext(), 4);

        feedbackLayout.addView(click, clickLp);
        feedbackLayout.addView(reportText, reportLp);
        feedbackLayout.addView(dislike, dislikeLp);
        reportText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dislikeReason = 1;
                AdReportUtil.reportFeedback(adModel, posId);
                showDislikeDialog();
            }
        });
        click.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dislikeReason = 0;
                AdReportUtil.reportFeedback(adModel, posId);
                showDislikeDialog();
            }
        });
        dislike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dislikeReason = 2;
                AdReportUtil.reportFeedback(adModel,posId);
                showDislikeDialog();
            }
        });

        return feedbackLayout;
    }

    /**
     * Builds a new solid drawable on each call, so the labels don't share one background object.
     */
    public Drawable createRoundBackground(int backgroundColor, float[] capRadii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadii(capRadii);
        return drawable;
    }

    /**
     * Places the 16 dp wide strip just left of contentLayout with their tops aligned. It is
     * lowered 10 dp in landscape and 20 dp otherwise. contentLayout must already have its id,
     * which initLayout assigns before this is called.
     */
    private RelativeLayout.LayoutParams getPrivacyPolicyParams() {
        int margin;
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            margin = DensityUtils.dp2px(getContext(), 10);
        } else {
            margin = DensityUtils.dp2px(getContext(), 20);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), 16), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = margin;
        params.addRule(RelativeLayout.ALIGN_TOP, contentLayout.getId());
        params.addRule(RelativeLayout.LEFT_OF, contentLayout.getId());
        return params;
    }

    /**
     * The content column is centered and ROOT_WIDTH wide. Its children follow the call order
     * below: the close container first, then whatever initAdContent adds, then the skip button
     * last.
     */
    private void initLayout() {
        rootLayout = createRootLayout();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getRootWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setId(ViewIdGenerator.generateViewId());
        rootLayout.addView(contentLayout, lp);

        // The strip is added only when privacy info is present; otherwise feedbackLayout stays
        // null and setFeedbackTopMargin does nothing.
        if (AdCheckUtils.hasPrivacyInfo(adModel)) {
            View view = createFeedbackLayout();
            rootLayout.addView(view, getPrivacyPolicyParams());
        }

        // -1, -1 means MATCH_PARENT for both width and height.
        addView(rootLayout, new ViewGroup.LayoutParams(-1, -1));
        initCloseButton();
        initAdContent();
        initSkipButton();
    }

    /**
     * The dialog's show and dismiss events reach onDislikeStateChanged as true and false.
     */
    private void showDislikeDialog() {
        new DislikeDialog.Builder(getContext()).setData(adModel).setSource(posId)
                .setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                onDislikeStateChanged(true);
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDislikeStateChanged(false);
            }
        }).show();
    }

    /**
     * Empty hook for subclasses: true when the feedback dialog shows, false when it is dismissed.
     */
    public void onDislikeStateChanged(boolean isShowing) {

    }

    /**
     * Empty hook of the same kind, driven by the ad-logo view's dialog wired up in addDislikeView.
     */
    public void onDialogStateChanged(boolean isShowing) {

    }

    /**
     * The 15.33 dp close icon sits inside a 25 dp container that takes the clicks. The button is
     * made non-clickable so touches on it pass to the container, which makes the larger area the
     * target.
     */
    public void initCloseButton() {
        int cSize = DensityUtils.dp2px(getContext(), CLOSE_SIZE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(cSize, cSize);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        closeButton = new Button(getContext());
        closeButton.setClickable(false);
        closeButton.setBackgroundDrawable(ImageUtils.getDrawable(getContext(), XorDecoder.decrypt(new byte[]{}, 174)));
        closeButton.setLayoutParams(lp);

        int fcSize = DensityUtils.dp2px(getContext(), 25);
        LinearLayout.LayoutParams fLp = new LinearLayout.LayoutParams(fcSize, fcSize);
        fLp.gravity = Gravity.RIGHT;
        closeContainer = new FrameLayout(getContext());
        closeContainer.setLayoutParams(fLp);
        closeContainer.addView(closeButton);
        contentLayout.addView(closeContainer);

        // closeClickListener is already non-null here, because field initializers run before the
        // constructor body calls initLayout.
        closeContainer.setOnClickListener(closeClickListener);
    }

    /**
     * The skip button is 33 dp, centered below the content with a 27 dp top margin, matching
     * updateLayoutByStyle's portrait case. It shares the close listener, so both buttons end in
     * CloseListener.onClose.
     */
    public void initSkipButton() {
        skipButton = new Button(getContext());
        skipButton.setBackgroundDrawable(ImageUtils.getDrawable(getContext(), XorDecoder.decrypt(new byte[]{}, 147)));
        int size = DensityUtils.dp2px(getContext(), 33);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.topMargin = DensityUtils.dp2px(getContext(), 27);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        skipButton.setLayoutParams(lp);
        contentLayout.addView(skipButton);
        skipButton.setOnClickListener(closeClickListener);
    }

    /**
     * The ad-logo view is created only once. Later calls pass the new builder to update instead,
     * so repeated calls don't stack views. container must be non-null.
     */
    public void addDislikeView(AdModel adModel, Context context) {
        AdLogoView.AdLogoBuilder builder = new AdLogoView.AdLogoBuilder(context, adModel, posId);
        builder.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                onDialogStateChanged(true);
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDialogStateChanged(false);
            }
        });

        if (dislikeView == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            dislikeView = builder.build();
            dislikeView.setId(ViewIdGenerator.generateViewId());
            container.addView(dislikeView, params);
        } else {
            dislikeView.update(builder);
        }
    }

    /**
     * Set only by setupBackground; it stays null when there is no animation, or when the animation
     * failed to load.
     */
    private AnimationView animationView;

    public boolean isAnimationReady() {
        return animationView != null && animationView.isAttachedToWindow() && animationView.getDrawable() != null;
    }

    public void setOnCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Shared by the close container and the skip button; does nothing until a CloseListener is
     * set.
     */
    protected OnClickListener closeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    };

    public interface CloseListener {
        void onClose();
    }

    /**
     * The pre-draw listener keeps checking before every frame until this listener and container
     * are both set, so setting it after attach still produces one report.
     */
    public void setOnShowListener(RectListener listener) {
        this.rectListener = listener;
    }


    // reports the container's on-screen bounds once, then unregisters itself
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // If the container is at (10, 200) and is 300 by 400, this reports left 10, top 200,
            // right 310, bottom 600. The listener is removed only after a successful report, so
            // until then it runs before every draw.
            if (rectListener != null && container != null) {
                int[] location = ScreenUtils.getLocation(container);
                int[] size = ScreenUtils.getSize(container);

                if (location != null && location.length > 1 && size != null && size.length > 1) {
                    rectListener.onRectReady(location[0], location[1], location[0] + size[0], location[1] + size[1]);
                    getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                }
            }
            // Returning true lets the frame draw; false would cancel it.
            return true;
        }
    };

    /**
     * -1 means no root exists, which differs from every visibility constant (0, 4 and 8).
     */
    public int getViewVisible() {
        if (rootLayout != null) {
            return rootLayout.getVisibility();
        } else {
            return -1;
        }
    }

    /**
     * Style 0 in portrait shows the skip button below the content and hides close; in landscape it
     * shows close and hides skip. Style 1 always shows skip, with a 27 dp top margin in portrait
     * and 13 dp otherwise. The feedback strip gets the 45 dp margin only for style 0 in landscape,
     * and 20 dp in all other handled cases. skipButton and closeContainer must already exist, as
     * they do once the constructor has run.
     */
    public void updateLayoutByStyle() {
        int size = DensityUtils.dp2px(getContext(), 33);
        // New params are made on each call, so an earlier margin never carries over.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        final int orientation = DensityUtils.getOrientation(getContext());

        if (interstitialStyle == 0) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                lp.topMargin = DensityUtils.dp2px(getContext(), 27);
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                skipButton.setLayoutParams(lp);
                skipButton.setVisibility(View.VISIBLE);
                closeContainer.setVisibility(View.GONE);
                setFeedbackTopMargin(portraitMargin);
            } else {
                closeContainer.setVisibility(View.VISIBLE);
                skipButton.setVisibility(View.GONE);
                setFeedbackTopMargin(landscapeMargin);
            }
        } else if (interstitialStyle == 1) {
            skipButton.setVisibility(View.VISIBLE);
            closeContainer.setVisibility(View.GONE);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                lp.topMargin = DensityUtils.dp2px(getContext(), 27);
            } else {
                lp.topMargin = DensityUtils.dp2px(getContext(), 13);
            }
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            skipButton.setLayoutParams(lp);
            setFeedbackTopMargin(portraitMargin);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered on every attach, so the bounds are reported again after the
        // view is reattached.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    public void setInterstitialStyle(int interstitialStyle) {
        // Applies at once, by changing the visibility and params of views built in the
        // constructor.
        this.interstitialStyle = interstitialStyle;
        updateLayoutByStyle();
    }

    /**
     * The margin is given in dp and converted here. The cast holds because the strip was added to
     * rootLayout with RelativeLayout params.
     */
    public void setFeedbackTopMargin(float margin) {
        if (!AdCheckUtils.hasPrivacyInfo(adModel)) {
            return;
        }
        if (feedbackLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) feedbackLayout.getLayoutParams();
            params.topMargin = DensityUtils.dp2px(getContext(), margin);
            feedbackLayout.setLayoutParams(params);
        }

    }

    /**
     * left and top are the location ScreenUtils returns; right and bottom add the container's
     * width and height to them.
     */
    public interface RectListener {
        void onRectReady(int left, int top, int right, int bottom);
    }

}
