/*
 * Builds a card-style ad whose media area holds either a video view (material type 4) or an image,
 * topped by a logo and a round play button, with a title, an optional app-info row, a click button
 * and an optional extra view below. renderAd runs the base rendering, builds that column, wraps it
 * in an animation view (a ScrollAnimView for style 52, a LoadingView otherwise) and then starts
 * the image load. onImageLoaded shows the bitmap, puts a blurred copy behind the media and reports
 * the material as loaded. The animDone flag links the animation and display: performShow does
 * nothing until the animation ends or animation is turned off.
 */
package com.vivo.mobilead.unified.base.view.material;

import OOOOOo.O0O0Oo_2;
import OOOOOo.OOOOOOO_2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.click.ClickOverlayView;
import com.vivo.mobilead.unified.base.view.click.JumpClickAdFrame;
import com.vivo.mobilead.unified.base.view.media.ExpressAdView;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.AdEventUtils;
import com.vivo.mobilead.util.AdLayoutUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ImageUtils;

public class MaterialAdView extends ExpressAdView {

    /**
     * Becomes true when the animation view reports its end, or when setAnimationEnable(false) is
     * called; performShow returns early while it is false.
     */
    private boolean animDone;
    /**
     * Set only by the two-argument constructor; the other constructors leave it at 0, which
     * renderAd handles like any value other than 52.
     */
    private int style;
    /**
     * Created in renderAd, so it is null before then and setAnimationEnable can only change
     * animDone.
     */
    private AnimationBaseView animView;
    /**
     * Created only for non-video material; for type 4 it stays null and onImageLoaded skips
     * showing the bitmap.
     */
    private ImageView bgImage;

    public MaterialAdView(@NonNull Context context, int style) {
        this(context, null);
        // Assigned after the chained constructors return, so any work done by the superclass
        // constructor still sees style as 0.
        this.style = style;
    }

    public MaterialAdView(@NonNull Context context,
                          @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialAdView(@NonNull Context context,
                          @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getMaterialContainerWidth() {
        // Scales 268 dp by the density field; together with the 214.33 dp height this keeps a
        // width-to-height ratio of about 1.25 at any density.
        return DensityUtils.dip2px(getContext(), 268.0f * density);
    }

    @Override
    public int getMaterialContainerHeight() {
        return DensityUtils.dip2px(getContext(), 214.33f * density);
    }

    @Override
    public int[] getMinSize() {
        // Builds a new array on each call, so a caller that changes it does not affect later
        // calls.
        return new int[]{240, 377};
    }

    @Override
    public GradientDrawable createBackgroundDrawable(float[] cornerRadii) {
        // Keeps the base drawable with its corner radii and replaces only its fill color.
        GradientDrawable drawable = super.createBackgroundDrawable(cornerRadii);
        drawable.setColor(Color.parseColor(O0O0Oo_2.O0ooOO(new byte[]{}, 231)));
        return drawable;
    }

    @Override
    public AdTagView createAdTagView(Context context) {
        AdTagView tagView = new AdTagView(context);
        // These paddings are not multiplied by density, unlike most other sizes in this class.
        int horizontalPadding = DensityUtils.dip2px(getContext(), 4.0f);
        int verticalPadding = DensityUtils.dip2px(getContext(), 2.0f);
        tagView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        tagView.setTextStyle(10, -1);
        return tagView;
    }

    /**
     * Must run after super.renderAd has set adModel, adParams and adContext. Besides returning the
     * column, it fills adContainer, videoContainer or bgImage, playButton, clickOverlay and
     * extraView.
     */
    private LinearLayout createContentLayout() {
        // This 12 dp scaled margin is reused for the logo, the play button, the title and the info
        // row.
        int padding = DensityUtils.dip2px(getContext(), 12.0f * density);
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setLayoutParams(
                new FrameLayout.LayoutParams(getMaterialContainerWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // material type 4 is rendered with a video view, any other with an image
        if (AdUtils.getMaterialType(adModel) == 4) {
            playPosition = 0;
            adContainer = createVideoContainer();
            videoContainer = createVideoView();
            Boolean audioFocus = null;
            if (adParams != null) {
                audioFocus = adParams.getAudioFocus();
            }
            // When adParams is null, an empty source suffix and a null audio focus are passed.
            videoContainer.setVideoData(adModel, (adParams == null ? "" : adParams.getSourceAppend()),
                    O0O0Oo_2.O0ooOO(new byte[]{}, 63), audioFocus);
            // Wraps the video view's own layout params in LinearLayout params.
            adContainer.addView(videoContainer, new LinearLayout.LayoutParams(videoContainer.getLayoutParams()));
            adContainer.setOnADWidgetClickListener(widgetClickListener);
            // Video ads bind the video view itself, while image ads bind the whole container.
            bindAdView(videoContainer, adModel);
        } else {
            playPosition = 0;
            adContainer = createImageContainer();
            bgImage = createImageView();
            adContainer.addView(bgImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adContainer.setOnADWidgetClickListener(widgetClickListener);
            bindAdView(adContainer, adModel);
        }

        // Fixes the media area at the scaled 268 x 214.33 dp, whatever its content.
        contentLayout.addView(adContainer,
                new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));

        // Runs only after the container and its media view exist.
        initMaterial(adModel);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = padding;
        layoutParams.leftMargin = padding;
        // The RelativeLayout params place the logo at the container's top-left corner, inset by
        // the padding.
        adContainer.addView(createAdLogoView(adModel, adParams), layoutParams);

        int bottomMaskSize = DensityUtils.dp2px(getContext(), 24.0f * density);

        // The play button is a 24 dp scaled square pinned to the top-right corner.
        layoutParams = new RelativeLayout.LayoutParams(bottomMaskSize, bottomMaskSize);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0, padding, padding, 0);
        adContainer.addView(createPlayButton(), layoutParams);

        TextView titleText = createTitleView(2, adModel);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves no bottom margin, so the next row sets its own spacing.
        titleParams.setMargins(padding, padding, padding, 0);
        contentLayout.addView(titleText, titleParams);

        // Uses the same check as renderAd; the row is 24 dp scaled tall and has margins on three
        // sides.
        if (AdCheckUtils.shouldShowAppInfo(adModel)) {
            LinearLayout infoLayout = createInfoRow();
            titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dip2px(getContext(), 24.0f * density));
            titleParams.topMargin = padding;
            titleParams.leftMargin = padding;
            titleParams.rightMargin = padding;
            contentLayout.addView(infoLayout, titleParams);
        }

        clickOverlay = new ClickOverlayView(getContext());
        clickOverlay.initStyle();
        clickOverlay.setText(adModel);
        clickOverlay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f * density);
        clickOverlay.setOnAWClickListener(widgetClickListener);
        // The button is 244 x 48 dp scaled, centered horizontally and placed 28.67 dp below the
        // row above it.
        int widthSpace = DensityUtils.dip2px(getContext(), 244.0f * density);
        int heightSpace = DensityUtils.dip2px(getContext(), 48.0f * density);
        clickOverlay.setWidth(widthSpace);
        clickOverlay.setHeight(heightSpace);
        titleParams = new LinearLayout.LayoutParams(widthSpace, heightSpace);
        titleParams.topMargin = DensityUtils.dip2px(getContext(), 28.67f * density);
        titleParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(clickOverlay, titleParams);
        if (AdLayoutUtils.canAddExtraView(adContext, contentLayout, adModel)) {
            titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dip2px(getContext(), 20.67f * density));
            titleParams.topMargin = DensityUtils.dip2px(getContext(), 8.0f * density);
            titleParams.gravity = Gravity.CENTER_HORIZONTAL;
            extraView = AdLayoutUtils.addExtraView(adContext, contentLayout, titleParams, adModel,
                    (int) (12.0f * density), extraView, widgetClickListener);
        } else {
            titleParams.bottomMargin = DensityUtils.dip2px(getContext(), 28.0f * density);
        }

        AdEventUtils.bindViewEvent(adContext, 5, adModel, clickOverlay);

        return contentLayout;
    }

    /**
     * Stores the view in playButton. The click handler reads playButtonClickListener only when a
     * click happens, so that listener can be assigned after this runs.
     */
    private RelativeLayout createPlayButton() {
        int playSize = DensityUtils.dip2px(getContext(), 8.0f * density);
        playButton = new RelativeLayout(getContext());
        playButton.setContentDescription(OOOOOOO_2.O0ooOO(new byte[]{}, 212));
        ImageView playIcon = new ImageView(getContext());
        playIcon.setImageDrawable(ImageUtils.getAssetDrawable(getContext(), OOOOOOO_2.O0ooOO(new byte[]{}, 207)));
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(playSize, playSize);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        playButton.addView(playIcon, iconParams);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                playButtonClickListener.onClick(view);
            }
        });

        // A 12 dp radius is half of the 24 dp button side, so the background draws as a circle
        // around the 8 dp icon.
        int radius = DensityUtils.dip2px(getContext(), 12f * density);
        // Holds x/y radius pairs for the four corners, starting at the top-left and going
        // clockwise.
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(OOOOOOO_2.O0ooOO(new byte[]{}, 17)));
        drawable.setCornerRadii(radii);
        playButton.setBackground(drawable);
        return playButton;
    }

    /**
     * Builds a row with a square icon frame (24 dp scaled) that forwards clicks, followed by a
     * single-line label ellipsized at the end and centered vertically 8 dp to its right.
     */
    private LinearLayout createInfoRow() {
        int adLabelSize = DensityUtils.dip2px(getContext(), 24.0f * density);
        LinearLayout infoLayout = new LinearLayout(getContext());
        JumpClickAdFrame adNoticeView = new JumpClickAdFrame(getContext(),
                DensityUtils.dip2px(getContext(), 4.0f * density));
        adNoticeView.setOnADWidgetClickListener(widgetClickListener);
        infoLayout.addView(adNoticeView, adLabelSize, adLabelSize);
        bindIcon(adNoticeView, AdUtils.getIconUrl(adModel));

        TextView adTextView = new TextView(getContext());
        adTextView.setTextColor(Color.parseColor(O0O0Oo_2.O0ooOO(new byte[]{}, 166)));
        adTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f * density);
        adTextView.setMaxLines(1);
        adTextView.setEllipsize(TextUtils.TruncateAt.END);
        adTextView.setIncludeFontPadding(false);
        adTextView.setText(AdUtils.getDisplayName(adModel));
        adTextView.setText(adModel.getAppInfo().getAppName());

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = DensityUtils.dip2px(getContext(), 8.0f * density);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        infoLayout.addView(adTextView, textParams);
        return infoLayout;
    }

    /**
     * The order matters: super.renderAd fills the model fields that createContentLayout reads, and
     * loadImage runs last so onImageLoaded finds bgImage and adContainer already built.
     */
    @Override
    public void renderAd(AdModel model, AdParams adParams) {
        super.renderAd(model, adParams);
        String sourceAppend = "";
        if (adParams != null) {
            sourceAppend = adParams.getSourceAppend();
        }
        setBackgroundColor(AdDataUtils.getBackgroundColor(model));

        if (AdCheckUtils.shouldShowAppInfo(model)) {
            addAppInfoView(contentContainer, model, sourceAppend);
        }

        View contentView = createContentLayout();
        // For style 52 the column is padded 32.67 dp left and right and 48 dp top and bottom
        // inside the scroll view; any other style hands it to a LoadingView through setContent.
        if (style == 52) {
            contentView.setBackgroundColor(Color.parseColor(O0O0Oo_2.O0ooOO(new byte[]{}, 156)));
            animView = new ScrollAnimView(getContext());
            int hPadding = DensityUtils.dip2px(getContext(), 32.67f * density);
            int vPadding = DensityUtils.dip2px(getContext(), 48.0f * density);
            animView.setPadding(hPadding, vPadding, hPadding, vPadding);
            animView.addView(contentView);
        } else {
            animView = new LoadingView(getContext(), density);
            contentView.setBackgroundColor(Color.parseColor(OOOOOOO_2.O0ooOO(new byte[]{}, 52)));
            animView.setContent(contentView);
        }

        setPadding(0, 0, 0, 0);
        // Animation end is the normal way animDone becomes true, after which the deferred show
        // runs.
        animView.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animDone = true;
                performShow();
            }
        });
        contentContainer.addView(animView);

        loadImage(AdUtils.getImageUrl(model));
    }

    @Override
    public void onImageLoaded(String bgUrl, Bitmap background) {
        // A missing or recycled bitmap still completes loading, passing true only for video
        // material, so an image ad without a bitmap reports false.
        if (background == null || background.isRecycled()) {
            onMaterialLoaded(AdUtils.getMaterialType(adModel) == 4);
            return;
        }
        if (bgImage != null) {
            bgImage.setImageBitmap(background);
            // coverImage is updated only when bgImage exists, that is, only for image material.
            if (coverImage != null) {
                coverImage.setImageBitmap(background);
            }
        }
        // Blurs a copy scaled to a third of the container in each direction; for example, an 804 x
        // 643 px container gives 268 x 214 px because of integer division.
        background = BlurUtils.scale(background, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3);

        // a blurred copy of the image goes behind the container content
        BlurUtils.blur(background, 3.0f, 50, new BlurUtils.BlurCallback() {
            @Override
            public void onBlurSuccess(Bitmap blurBitmap) {
                ImageView blurView;
                if (adContainer != null) {
                    blurView = new ImageView(getContext());
                    blurView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    blurView.setImageBitmap(blurBitmap);
                    // Index 0 puts the blurred image under every child already in the container,
                    // including the media, logo and play button.
                    adContainer
                            .addView(blurView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                }
                onMaterialLoaded(true);
            }

            @Override
            public void onBlurFailed() {
                onMaterialLoaded(true);
            }
        });
    }

    @Override
    public void performShow() {
        if (!animDone) {
            return;
        }
        super.performShow();
    }

    /**
     * Disabling sets animDone, so performShow proceeds at once; enabling clears it, so the show
     * waits for the animation to end. Only calls after renderAd reach the animation view.
     */
    public void setAnimationEnable(boolean enable) {
        if (animView != null) {
            animView.setAnimationEnable(enable);
        }
        animDone = !enable;
    }
}
