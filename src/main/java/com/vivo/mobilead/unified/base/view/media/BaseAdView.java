/*
 * Serves as the base for the express media ad views and drives one ad through them. bindAd stores
 * the ad and its params, then calls initView, prepareAd and renderAd in that order; renderAd takes
 * the material size from the subclass. loadImage hands the loaded bitmap, or null, to the
 * subclass's onImageLoaded on the UI thread. onMaterialLoaded leads to performShow, which reports
 * exposure and tells the show listener once per material. Attach, detach and window focus changes
 * call the registerPlayer and unregisterPlayer hooks. The inner VideoAdView wraps a
 * VideoPlayerView, passes its events to a VideoListener and passes its clicks to a button
 * listener.
 */
package com.vivo.mobilead.unified.base.view.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdBaseFrame;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.VideoListener;
import com.vivo.mobilead.unified.base.view.click.ClickOverlayView;
import com.vivo.mobilead.unified.base.view.click.ClickTrackingView;
import com.vivo.mobilead.unified.base.view.click.InterstitialTouchClickView;
import com.vivo.mobilead.unified.interstitial.view.AdContainer;
import com.vivo.mobilead.util.AdEventUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.viewcheck.ViewTreeUtils;
import com.vivo.mobilead.video.MediaCallback;
import com.vivo.mobilead.video.VideoPlayerView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The base of the express (media) ad views: it holds the ad and its load params, builds the parts the
 * subclasses lay out (containers, logo, title, app info, rating row), loads the material image, shows the
 * view once the material is there and hands clicks and video events on. Its subclasses read its state
 * under two sets of names (context / mContext, adModel / mAdModel, ...), which always hold the same value.
 */
public abstract class BaseAdView extends FrameLayout {
    protected Context context;
    protected Context mContext;
    /**
     * Set from the constructor's context, like context and mContext.
     */
    protected Context adContext;
    protected AdModel adModel;
    protected AdModel mAdModel;
    protected AdParams adParams;
    protected AdParams mAdParams;
    /**
     * This class never writes these. createTitleView multiplies its 16dip size by density, so the
     * title is 16dip at 1 and 24dip at 1.5.
     */
    protected float density = 1f;
    protected float mScale = 1f;
    /**
     * Both are 0 until renderAd fills them from getMaterialContainerWidth and
     * getMaterialContainerHeight.
     */
    protected int width;
    protected int height;
    protected int showFlag;
    protected boolean clicked;
    /**
     * performShow reads this flag, so exposure is reported at most once until initMaterial clears
     * it for a new material.
     */
    protected boolean shown;
    /**
     * setWidgetClickListener writes the same listener into all three of these fields.
     */
    protected AdWidgetClickListener widgetClickListener;
    protected AdWidgetClickListener mWidgetClickListener;
    protected AdWidgetClickListener btnClickListener;
    protected MediaListener mediaListener;
    /**
     * By default this hides the ad view. setCloseClickListener replaces it, and then that default
     * is gone.
     */
    protected View.OnClickListener mCloseClickListener;
    /**
     * This plays the video only when coverView is a VideoAdView. For any other cover, including a
     * null one, the click does nothing.
     */
    protected View.OnClickListener playButtonClickListener;
    protected LinearLayout contentContainer;
    protected ViewGroup container;
    protected AdContainer adContainer;
    protected View actionView;
    protected View coverView;
    protected View topView;
    protected TextView extraView;
    protected ImageView coverImage;
    protected RelativeLayout playButton;
    protected RelativeLayout mCloseLayout;
    /**
     * The getBtnAlpha and getBtnCoordinate getters measure this overlay and return "" while it is
     * null.
     */
    protected ClickOverlayView clickOverlay;
    private OnShowListener showListener;

    /** Told when the ad view has shown its ad. */
    public interface OnShowListener {
        void onShow(BaseAdView view);
    }

    public BaseAdView(Context context) {
        this(context, null, 0);
    }

    /**
     * Stores the context under its three names and adds a vertical, wrap-content contentContainer
     * as the view's first child.
     */
    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.mContext = context;
        this.adContext = context;
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        addView(contentContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCloseClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        };
        playButtonClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // instanceof is false for null, so this check also covers a cover that was never
                // set.
                if (coverView instanceof VideoAdView) {
                    ((VideoAdView) coverView).play();
                }
            }
        };
    }

    /** Takes the ad and its params, and lays the ad out. */
    public void bindAd(AdModel model, AdParams adParams) {
        // The fields are set before the hooks run so that initView and prepareAd can already read
        // them.
        this.adModel = model;
        this.mAdModel = model;
        this.adParams = adParams;
        this.mAdParams = adParams;
        initView(model, adParams);
        prepareAd(model, adParams);
        // renderAd sets the same fields again, so a direct call to renderAd also keeps both names
        // in step.
        renderAd(model, adParams);
    }

    public void initView(AdModel adModel, AdParams adParams) {
    }

    public abstract void prepareAd(AdModel model, AdParams adParams);

    /** Lays the ad out; the subclasses add their parts after this. */
    public void renderAd(AdModel model, AdParams adParams) {
        this.adModel = model;
        this.mAdModel = model;
        this.adParams = adParams;
        this.mAdParams = adParams;
        // The subclass must be able to report its material size by this point, because the values
        // are read once here.
        width = getMaterialContainerWidth();
        height = getMaterialContainerHeight();
    }

    public void setWidgetClickListener(AdWidgetClickListener listener) {
        this.widgetClickListener = listener;
        this.mWidgetClickListener = listener;
        this.btnClickListener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        this.mCloseClickListener = listener;
    }

    public void setOnShowListener(OnShowListener listener) {
        this.showListener = listener;
    }

    public abstract int getMaterialContainerWidth();

    public abstract int getMaterialContainerHeight();

    public abstract int[] getMinSize();

    public abstract void onImageLoaded(String url, Bitmap bitmap);

    /** The view that asks for a click over the media; none unless a subclass makes one. */
    public View createActionView(AdModel model) {
        // Callers must handle the null that this default returns.
        return null;
    }

    public GradientDrawable createBackground(float[] radii) {
        // Only shape and corners are set; the color is left for the caller. radii follows
        // GradientDrawable.setCornerRadii: eight values, one x,y pair per corner, starting
        // top-left and going clockwise.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(radii);
        return drawable;
    }

    /** createBackground under the name the material view uses. */
    public GradientDrawable createBackgroundDrawable(float[] cornerRadii) {
        return createBackground(cornerRadii);
    }

    public AdTagView createAdTagView(Context context) {
        return new AdTagView(context);
    }

    /** The ad's tag ("ad" label) for the corner of its media. */
    public View createAdLogoView(AdModel model, AdParams adParams) {
        // Ignores the model and params and returns the same tag as createAdTagView, on this view's
        // context.
        return createAdTagView(getContext());
    }

    /** The ad's title, in at most the given lines. */
    public TextView createTitleView(int maxLines, AdModel model) {
        TextView title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f * density);
        title.setMaxLines(maxLines);
        title.setEllipsize(TextUtils.TruncateAt.END);
        // With no model or no app info the title is empty rather than null.
        title.setText(model == null || model.getAppInfo() == null ? "" : model.getAppInfo().getTitle());
        return title;
    }

    public AdContainer createVideoContainer() {
        return new ClickTrackingView(getContext());
    }

    public AdContainer createImageContainer() {
        return new InterstitialTouchClickView(getContext());
    }

    public ImageView createImageView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Every call overwrites coverImage, so showEndCover only reveals the image view made last.
        coverImage = imageView;
        return imageView;
    }

    /** Marks the view that holds the material as the one whose clicks count as the ad's. */
    public void bindAdView(View view, AdModel model) {
        // Only a ViewGroup replaces container; a plain view keeps the previous container but still
        // becomes topView.
        container = view instanceof ViewGroup ? (ViewGroup) view : container;
        topView = view;
    }

    /** Resets what the last material left. */
    public void initMaterial(AdModel model) {
        shown = false;
        clicked = false;
    }

    /** Adds the app's info row (name, rating, size) to the parent. */
    public void addAppInfoView(ViewGroup parent, AdModel model, String sourceAppend) {
        // A null model passes null app info on. The row is added only when createRatingLayout
        // returns a layout, and the base version never does.
        LinearLayout rating = createRatingLayout(model == null ? null : model.getAppInfo());
        if (rating != null) {
            parent.addView(rating);
        }
    }

    public LinearLayout createRatingLayout(AdAppInfo appInfo) {
        return null;
    }

    public LinearLayout createBottomLayoutDefault(AdModel adModel, AdParams adParams) {
        // Null radii mean the row gets no background, only the tag.
        return createRoundedBottomLayout(adModel, adParams, null);
    }

    /** The bottom row: the ad's tag on a background with the corners given. */
    public LinearLayout createRoundedBottomLayout(AdModel adModel, AdParams adParams, float[] radii) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        if (radii != null) {
            layout.setBackground(createBackground(radii));
        }
        layout.addView(createAdTagView(getContext()));
        return layout;
    }

    /** "developer | version" of the app, as far as it has them. */
    public String getPublishInfo(AdAppInfo appInfo) {
        // Returns "" with no app info.
        if (appInfo == null) {
            return "";
        }
        if (TextUtils.isEmpty(appInfo.getInfo())) {
            // With no info, the publisher is returned as it is, even when it is empty or null.
            return appInfo.getPublisher();
        }
        // When both are present they are joined by one space, for example publisher "Dev" and info
        // "1.0" give "Dev 1.0".
        return TextUtils.isEmpty(appInfo.getPublisher()) ? appInfo.getInfo() : appInfo.getPublisher() + " " + appInfo.getInfo();
    }

    /** Loads the image into the frame (a gif shows its first frame). */
    public void bindIcon(final AdBaseFrame frame, String url) {
        // An empty url loads nothing, and the frame keeps whatever image it had.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.getInstance().load(url, new ImageLoadCallback() {
            @Override
            public void onSuccess(String s, final Bitmap bitmap) {
                // post moves setImageBitmap onto the view's UI thread, where calls to views
                // belong.
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        frame.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    /** Loads the material image; onImageLoaded hears it (with null when there is none or it fails). */
    public void loadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            // For an empty url the subclass hears at once, without a load, with the url as given
            // and a null bitmap.
            onImageLoaded(url, null);
            return;
        }
        ImageLoader.getInstance().load(url, new ImageLoadCallback() {
            @Override
            public void onSuccess(final String s, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        onImageLoaded(s, bitmap);
                    }
                });
            }

            @Override
            public void onError(com.vivo.mobilead.model.VivoAdError error) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // A failed load is reported with a null url, not the requested one, so the
                        // subclass cannot match the failure to its url.
                        onImageLoaded(null, null);
                    }
                });
            }
        });
    }

    /** The material is there: the ad shows. */
    public void onMaterialLoaded(boolean success) {
        // The success flag is not read; the ad shows whether or not the material loaded.
        performShow();
    }

    /** Shows the ad once: reports its exposure and tells the show listener. */
    public void performShow() {
        if (shown) {
            return;
        }
        // The flag is set before reporting, so a listener that calls performShow again does not
        // report twice.
        shown = true;
        // Exposure is reported before the show listener hears of it.
        AdEventUtils.reportExposure(getContext(), adModel);
        if (showListener != null) {
            showListener.onShow(this);
        }
    }

    public void showEndCover() {
        // Only the image view made by createImageView is revealed; nothing else is hidden here.
        if (coverImage != null) {
            coverImage.setVisibility(VISIBLE);
        }
    }

    /**
     * Empty hooks for the subclasses with a player; the base view has nothing to pause, register
     * or unregister.
     */
    public void pauseVideo() {
    }

    public void registerPlayer() {
    }

    public void unregisterPlayer() {
    }

    /**
     * hasWindowFocus is not read; only isVisible decides whether the player is registered or
     * unregistered.
     */
    public void onVisibilityChanged(boolean isVisible, boolean hasWindowFocus) {
        if (isVisible) {
            registerPlayer();
        } else {
            unregisterPlayer();
        }
    }

    /** On screen, the view's player joins the ones that may play by themselves; off screen it leaves them. */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The player registers after the view is attached, and it unregisters before the detach is
        // passed on to super.
        registerPlayer();
    }

    @Override
    public void onDetachedFromWindow() {
        unregisterPlayer();
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Focus changes re-check visibility, so a view covered or uncovered by another window
        // registers or unregisters its player again.
        onVisibilityChanged(isAdVisible(), hasWindowFocus);
    }

    /** True when some of the view is on screen. */
    public boolean isAdVisible() {
        // isShown needs this view and all its ancestors to be visible and attached.
        // getLocalVisibleRect is true when any part of the view is on screen, so one visible pixel
        // counts.
        return isShown() && getLocalVisibleRect(new Rect());
    }

    public String getBtnAlpha() {
        return clickOverlay == null ? "" : String.valueOf(ViewTreeUtils.getAlphaPercent(clickOverlay));
    }

    public String getBtnCoordinate() {
        return clickOverlay == null ? "" : ViewTreeUtils.getViewBoundsString(clickOverlay);
    }

    public JSONObject getBtnCompntInfo() {
        return ClickReporter.buildComponentInfo(clickOverlay);
    }

    public JSONArray getBtnCompntInfos() {
        JSONObject info = getBtnCompntInfo();
        // With no component info the result is null, not an empty array.
        if (info == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        array.put(info);
        return array;
    }

    /**
     * The ad's video: it plays the ad through the app's video player, hands its events to the media
     * listener, and its clicks to the button click listener.
     */
    public class VideoAdView extends FrameLayout {
        /**
         * The player fills the frame, and views passed to setActionView are stacked above it.
         */
        private final VideoPlayerView playerView;
        private VideoListener videoListener;
        private AdWidgetClickListener buttonListener;
        private AdModel videoModel;
        private boolean playing;

        public VideoAdView(int width, int height) {
            // Uses the outer ad view's context, so a VideoAdView can only be made through a
            // BaseAdView instance.
            super(BaseAdView.this.getContext());
            playerView = new VideoPlayerView(getContext());
            addView(playerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setMinimumWidth(width);
            setMinimumHeight(height);
            // playing turns true on start and resume, and false on pause, completion and error;
            // play relies on it.
            playerView.setMediaCallback(new MediaCallback() {
                @Override
                public void onVideoStart() {
                    playing = true;
                    if (videoListener != null) {
                        videoListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoResume() {
                    playing = true;
                    if (videoListener != null) {
                        // A resume reaches the listener as onVideoPlay, not as a second
                        // onVideoStart.
                        videoListener.onVideoPlay();
                    }
                }

                @Override
                public void onVideoPause() {
                    playing = false;
                    if (videoListener != null) {
                        videoListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoProgress(long position, long duration) {
                    if (videoListener != null) {
                        videoListener.onVideoProgress(position, duration);
                    }
                }

                @Override
                public void onVideoCompletion() {
                    playing = false;
                    if (videoListener != null) {
                        videoListener.onVideoCompletion();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int subCode, String errorMessage) {
                    playing = false;
                    if (videoListener != null) {
                        // subCode is dropped; the error carries only the code and the message.
                        videoListener.onVideoError(new VivoAdError(errorCode, errorMessage));
                    }
                }
            });
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored until setBtnClickListener is called. Each click builds a
                    // fresh AdClickInfo, passes it through ClickReporter.report, then hands it to
                    // the listener.
                    if (buttonListener != null) {
                        AdClickInfo info = new AdClickInfo();
                        ClickReporter.report(v, info);
                        buttonListener.onClick(v, info);
                    }
                }
            });
        }

        public void setMediaListener(VideoListener listener) {
            this.videoListener = listener;
        }

        public void setBtnClickListener(AdWidgetClickListener listener) {
            this.buttonListener = listener;
        }

        public void setVideoData(AdModel model, String sourceAppend, String scene, Boolean audioFocus) {
            // Only the model is kept. play does nothing until this has been called with a model.
            this.videoModel = model;
        }

        public void setActionView(View view) {
            // A view that already has a parent is not added, so calling this twice with the same
            // view adds it once.
            if (view.getParent() == null) {
                addView(view);
            }
        }

        public View getVideoView() {
            return playerView;
        }

        public boolean isPlaying() {
            return playing;
        }

        /** Starts the video, or goes on with it when it was paused. */
        public void play() {
            if (videoModel == null) {
                return;
            }
            // A paused player resumes. A player that is not playing loads the ad data anew. A
            // player that is already playing is left alone.
            if (playerView.isPaused()) {
                playerView.resume();
            } else if (!playing) {
                playerView.bindAdData(videoModel);
            }
        }

        public void pauseVideo() {
            playerView.pause();
        }

        /**
         * Visibility changes simply resume or pause the player, whatever the value of playing.
         */
        public void onVisible() {
            playerView.resume();
        }

        public void onInvisible() {
            playerView.pause();
        }

        /**
         * These getters measure the whole video frame, unlike the outer view's, which measure
         * clickOverlay.
         */
        public String getBtnAlpha() {
            return String.valueOf(ViewTreeUtils.getAlphaPercent(this));
        }

        public String getBtnCoordinate() {
            return ViewTreeUtils.getViewBoundsString(this);
        }

        public JSONObject getBtnCompntInfo() {
            return ClickReporter.buildComponentInfo(this);
        }
    }

    /** The video's cover: shown over the video while it starts and after it ends. */
    public class CoverView extends VideoAdView {
        /**
         * Behaves exactly as a VideoAdView of the given minimum size.
         */
        public CoverView(int width, int height) {
            super(width, height);
        }
    }
}
