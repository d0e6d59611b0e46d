/*
 * Builds a card-shaped ad view and rebuilds it on every renderAd call. renderAd stores the model
 * and recreates the shared child widgets in initViews. It then picks one of four arrangements from
 * the model's flags and images: app-info, default image-and-text, blurred-background image, or
 * text-only. Last it adds the close button, the optional image-info click widget and the optional
 * custom close image, then passes itself to attachAdView. Each bind method only places the same
 * widget instances, so initViews must run first. Clicks reach the inherited interactionCallback
 * through three paths: the whole card, the widget listener and the close listener. The getters
 * report bounds, alpha and overlap of the card, action widget and close icon.
 */
package com.vivo.mobilead.unified.base.view.card2;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.ending.drawable.EndingBackgrounds;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdImageInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdBaseFrame;
import com.vivo.ad.view.AdBaseKit;
import com.vivo.ad.view.AdRoundImageView;
import com.vivo.mobilead.cache.CacheManager;
import com.vivo.mobilead.listener.AdClickListener;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.click.ClickAttrView;
import com.vivo.mobilead.unified.base.view.click.ClickOverlayView;
import com.vivo.mobilead.unified.base.view.click.JumpClickAdFrame;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AdLayoutUtils;
import com.vivo.mobilead.util.AdTextBinder;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ImageUtils;
import com.vivo.mobilead.util.ScreenUtils;
import com.vivo.mobilead.util.ViewIdGenerator;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.viewcheck.ViewTreeUtils;

import java.io.File;
import java.util.List;

/**
 * 卡片广告视图，按素材选择纯文字、模糊背景图、应用信息或默认图文四种布局
 *
 */
public class AdCardView extends BaseAdView implements S8View, AdClickListener {

    /**
     * Model from the latest renderAd. The click listeners read this field when a click happens, so
     * every callback reports the ad currently shown, not the one present when the listener was
     * created.
     */
    private AdModel adModel;

    /**
     * Square thumbnail, used only by the default and app-info layouts. Its own clicks are reported
     * as ad clicks rather than widget clicks.
     */
    private JumpClickAdFrame mainImage;
    private TextView titleText;
    private ImageView iconImage;
    private TextView downloadCountText;
    private TextView sourceText;
    private ImageView arrowIcon;
    private TextView descriptionText;
    /**
     * Action widget inside actionContainer. Its click listener starts as widgetClickListener and
     * is cleared in addAppInfoView when a clickable image-info view is laid over it.
     */
    private ClickOverlayView actionWidget;
    /**
     * Right-hand holder for the action widget. Its generated id is the anchor that the LEFT_OF
     * rules in every layout point at, so it must exist before any bind method runs.
     */
    private RelativeLayout actionContainer;
    /**
     * Holder for the close icon and, when the model supplies a clickable close image, the
     * closeWidget placed over it.
     */
    private RelativeLayout closeContainer;
    private ImageView closeIcon;
    private RelativeLayout contentLayout;
    /**
     * Clickable image-info view added to actionContainer by addAppInfoView. It is kept in a field
     * so a later call can remove the previous instance first.
     */
    private ClickAttrView appInfoView;
    private AdBaseKit closeWidget;
    private TextView permissionText;
    private TextView sizeText;
    private TextView developerText;
    /**
     * Created only by bindAppInfoLayout, so it is null whenever another layout was chosen.
     */
    private AdRoundImageView actionButton;

    private String firstLabel = XorDecoder.decode(new byte[]{},42);

    private String secondLabel = StringDecryptor.decryptString(new byte[]{},201);

    private String thirdLabel = StringDecryptor.decryptString(new byte[]{},79);

    public AdCardView(Context context) {
        this(context, null);
    }

    public AdCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors funnel into this one. No children are built here; the view stays
     * empty until renderAd calls initViews.
     */
    public AdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Static route into the private createRoundedBitmap, so code holding an AdCardView reference
     * can round a bitmap with it.
     */
    public static Bitmap roundBitmap(AdCardView view, Bitmap bitmap, float cornerRadius) {
        return view.createRoundedBitmap(bitmap, cornerRadius);
    }

    /**
     * Called at the start of every renderAd. removeAllViews clears the previous render, and every
     * widget field is then replaced with a fresh instance, so styling changed by one layout (such
     * as the white title of the blurred layout) never carries into the next render.
     */
    private void initViews(Context context) {
        removeAllViews();
        // Tap anywhere on the card. The AdClickInfo is built from the inherited touch coordinates
        // plus the jump and area values NativeManager gives for the tapped view.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionCallback != null) {
                    AdClickInfo clickInfo = new AdClickInfo();
                    // If building or reporting the click info throws, the error is swallowed and
                    // the plain AdClickInfo made above is passed on instead. The callback is
                    // therefore still invoked whenever it is set.
                    try {
                        clickInfo = AdClickInfo.create(
                                downX, downY, upX, upY, false, ClickMode.DEFAULT
                        ).withJump(NativeManager.getInstance().handlerJump(v))
                                .withArea(NativeManager.getInstance().getArea(v));
                        ClickReporter.report(v, clickInfo);
                    } catch (Throwable error) {}
                    interactionCallback.onAdClick(v, adModel, clickInfo);
                }
            }
        });
        // Rounded card background with a 16 radius and a color given as an encoded string.
        setBackground(EndingBackgrounds.roundedBackground(
                getContext(), 16f, StringDecryptor.decryptString(new byte[]{},140)));
        // The frame receives 15 dp (4 + 11) converted to pixels.
        mainImage = new JumpClickAdFrame(context, DensityUtils.dip2px(context, 4f + 11f));
        // The thumbnail is 60 dp square with 14 dp above and below, 88 dp in all, which fits
        // inside the 90 dp default height. The 15 dp left margin matches the card's side inset.
        int mainSize = DensityUtils.dip2px(context, 60f);
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(
                mainSize,
                mainSize
        );
        int vertical = DensityUtils.dip2px(context, 14f);
        mainParams.leftMargin = DensityUtils.dip2px(context, 15f);
        mainParams.topMargin = vertical;
        mainParams.bottomMargin = vertical;
        mainImage.setLayoutParams(mainParams);
        // The generated id is needed because the text column in the default and app-info layouts
        // is placed RIGHT_OF this view.
        mainImage.setId(ViewIdGenerator.generateId());
        mainImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Thumbnail clicks use the frame's own AdClickInfo and go to onAdClick, not onWidgetClick.
        mainImage.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo adClickInfo) {
                if (interactionCallback != null) {
                    interactionCallback.onAdClick(view, adModel, adClickInfo);
                }
            }
        });
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        titleText.setTextColor(Color.BLACK);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        iconImage = new ImageView(context);
        // These 8 x 9 dp params, with a 3 dp right margin, size iconImage, the first item of the
        // default layout's info row, placed just before downloadCountText.
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 8.0f),
                DensityUtils.dip2px(context, 9.0f)
        );
        arrowParams.rightMargin = DensityUtils.dip2px(context, 3.0f);
        iconImage.setImageDrawable(ImageUtils.getDrawable(context,XorDecoder.decode(new byte[]{},93)));
        iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
        iconImage.setLayoutParams(arrowParams);
        downloadCountText = new TextView(context);
        downloadCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        downloadCountText.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{},30)));
        downloadCountText.setSingleLine();
        downloadCountText.setIncludeFontPadding(false);
        sourceText = new TextView(context);
        sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        sourceText.setTextColor(Color.parseColor(XorDecoder.decode(new byte[]{},88)));
        sourceText.setSingleLine();
        sourceText.setAlpha(0.7f);
        sourceText.setIncludeFontPadding(false);
        arrowIcon = new ImageView(context);
        arrowIcon.setImageDrawable(ImageUtils.getDrawable(context,
                XorDecoder.decode(new byte[]{},242)));
        // These 7.42 x 7.4 dp params, with a 4.3 dp left margin, size arrowIcon, which the default
        // layout places after sourceText at the end of the info row.
        LinearLayout.LayoutParams downloadParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 7.42f),
                DensityUtils.dip2px(context, 7.4f)
        );
        downloadParams.leftMargin = DensityUtils.dip2px(context, 4.3f);
        arrowIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowIcon.setLayoutParams(downloadParams);
        descriptionText = new TextView(context);
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        descriptionText.setTextColor(Color.BLACK);
        descriptionText.setAlpha(0.5f);
        descriptionText.setSingleLine();
        descriptionText.setEllipsize(TextUtils.TruncateAt.END);
        // permissionText, sizeText and developerText are placed only by bindAppInfoLayout. In the
        // other layouts they are created but never attached.
        permissionText = new TextView(context);
        permissionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        permissionText.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{},13)));
        permissionText.setSingleLine();
        permissionText.setAlpha(0.5f);
        sizeText = new TextView(context);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        sizeText.setTextColor(Color.parseColor(XorDecoder.decode(new byte[]{},250)));
        sizeText.setSingleLine();
        sizeText.setAlpha(0.5f);
        developerText = new TextView(context);
        developerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        developerText.setTextColor(Color.parseColor(XorDecoder.decode(new byte[]{},152)));
        developerText.setSingleLine();
        developerText.setEllipsize(TextUtils.TruncateAt.END);
        // The first params give the container wrap width and match-parent height, aligned right
        // with a 15 dp margin. bindDefaultLayout and bindAppInfoLayout keep these params. The
        // blurred and text-only layouts replace them with wrap-height params when adding the
        // container.
        actionContainer = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
        );
        actionWidget = new ClickOverlayView(context);
        RelativeLayout.LayoutParams widgetParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        widgetParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionWidget.setLayoutParams(widgetParams);
        actionContainer.setId(ViewIdGenerator.generateId());
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonParams.rightMargin = DensityUtils.dip2px(context, 15.0f);
        actionContainer.setLayoutParams(buttonParams);
        actionContainer.addView(actionWidget);
        // Default routing of action-widget taps to onWidgetClick. addAppInfoView may set this
        // listener to null afterwards.
        actionWidget.setOnAWClickListener(widgetClickListener);
    }

    @Override
    public void renderAd(AdModel material,int adPosition) {
        adModel = material;
        initViews(getContext());
        if (material.isNative() || material.isCard() || material.isAppInfoHidden()) {
            if (AdCheckUtils.isAppInfoAd(material)) {
                bindAppInfoLayout(material, adPosition);
            } else {
                bindDefaultLayout(material);
            }
        } else {
            com.vivo.ad.model.AdMaterial contentMaterial = material.getMaterial();
            // A null material, a null image list or an empty list all count as text only.
            boolean textOnly = !(contentMaterial != null
                    && contentMaterial.getImageUrls() != null
                    && contentMaterial.getImageUrls().size() > 0);
            if (textOnly) {
                bindTextOnlyLayout(material);
            } else {
                bindBlurredBackgroundLayout(material);
            }
        }
        // The close parts are added after the content, so they come later in the child order and
        // draw above it. addCloseImage relies on closeIcon and closeContainer created here, so
        // these two calls must keep this order.
        initCloseButton();
        // Runs after the layout is built because it adds into actionContainer, which the bind
        // method has already placed.
        addAppInfoView(material);
        addCloseImage(material);
        // The inherited cachedView is set to null on every render, before the view is handed to
        // attachAdView.
        cachedView = null;
        attachAdView(this, material);
    }

    // getter方法
    @Override
    public String getAdAreaCover() {
        // Describes the views that overlap the parent container. The parent is cast straight to
        // ViewGroup.
        return ViewTreeUtils.getOverlappingViewsDesc((ViewGroup) getParent());
    }
    @Override
    public String getAdCoordinate() {
        // Returns an empty string when the card is not attached to a ViewGroup parent.
        ViewParent parent = this.getParent();
        if (parent instanceof ViewGroup) {
            return ViewTreeUtils.getViewBoundsString((ViewGroup) parent);
        }
        return "";
    }

    @Override
    public int getDefaultHeight(){
        // Fixed 90 dp height, used for the content container of every layout.
        return  DensityUtils.dip2px(getContext(), 90f);
    }
    @Override
    public int getDefaultWidth(){
        // Width is the smaller of 360 dp and the shorter screen side, minus a 15 dp inset on each
        // side. For example, a 1080 x 2340 px screen at density 3 gives min(1080, 1080) - 90 = 990
        // px.
        return Math.min(DensityUtils.dip2px(getContext(), 360f),
                Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())) -
                DensityUtils.dip2px(getContext(), 15f) * 2;
    }

    @Override
    public String getAdAlpha() {
        // Returns a description of this view's chain as a string, not a numeric alpha.
        return ViewTreeUtils.describeViewChain(this);
    }
    @Override
    public String getBtnAlpha() {
        // The action widget's alpha percent is returned as a string, while getCloseAlpha returns
        // the close icon's percent as an int.
        return String.valueOf(ViewTreeUtils.getAlphaPercent(actionWidget));
    }
    @Override
    public String getBtnCoordinate() {
        return ViewTreeUtils.getViewBoundsString(actionWidget);
    }
    @Override
    public int getCloseAlpha(){
        return ViewTreeUtils.getAlphaPercent(closeIcon);
    }
    @Override
    public String getCloseAreaCover(){
        return ViewTreeUtils.getOverlappingViewsDesc(closeIcon);
    }
    @Override
    public String getCloseCoordinate(){
        return ViewTreeUtils.getViewBoundsString(closeIcon);
    }
    /**
     * Default arrangement: thumbnail on the left, action container on the right, and between them
     * a vertical column. The column holds the title, an info row (icon, download count, divider,
     * source, arrow) and the description.
     */
    private void bindDefaultLayout(AdModel material) {
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());
        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        rightParams.leftMargin = DensityUtils.dip2px(context, 10f);
        rightParams.rightMargin = DensityUtils.dip2px(context, 11f);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The RIGHT_OF and LEFT_OF rules use the ids assigned in initViews. They bound the
        // column's width between the thumbnail and the action container, so a long title
        // ellipsizes instead of running under the button.
        rightParams.addRule(RelativeLayout.RIGHT_OF, mainImage.getId());
        rightParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());
        LinearLayout first = new LinearLayout(context);
        first.setGravity(Gravity.CENTER_VERTICAL);
        first.setOrientation(LinearLayout.HORIZONTAL);
        first.addView(iconImage);
        first.addView(downloadCountText);
        // A 1 x 8 dp divider at 70% alpha between the download count and the source text, with 7
        // dp on each side.
        View split = new View(context);
        LinearLayout.LayoutParams splitParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1f),
                DensityUtils.dip2px(context, 8f)
        );
        splitParams.leftMargin = DensityUtils.dip2px(context, 7f);
        splitParams.rightMargin = DensityUtils.dip2px(context, 7f);
        splitParams.topMargin = DensityUtils.dip2px(context, 0.33f);
        split.setLayoutParams(splitParams);
        split.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{},61)));
        split.setAlpha(0.7f);
        first.addView(split);
        first.addView(sourceText);
        first.addView(arrowIcon);
        right.addView(titleText);
        int gap = DensityUtils.dip2px(context, 4f);
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        firstParams.topMargin = gap;
        right.addView(first, firstParams);
        LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        descriptionParams.topMargin = gap;
        right.addView(descriptionText, descriptionParams);
        // The previous inherited clickLayer is passed in and the returned one replaces it. Here
        // the target is the text column only, not the whole card.
        clickLayer = AdLayoutUtils.attachClickLayer(
                getContext(), right, material, clickLayer, widgetClickListener);
        contentLayout.addView(mainImage);
        contentLayout.addView(right, rightParams);
        contentLayout.addView(actionContainer);
        // The thumbnail image loads asynchronously; loadImageInto posts the result back onto the
        // view.
        loadImageInto(mainImage, AdUtils.getImageUrl(material));
        com.vivo.ad.model.AdMaterial contentMaterial = material.getMaterial();
        if (contentMaterial != null) {
            AdTextBinder.bind(getContext(), material, titleText, contentMaterial.getTitle());
        }
        // The info row is hidden when the model has no app info or is marked app-info-hidden.
        // Otherwise the download count shows as a plain number: 12345 becomes "12345".
        AdAppInfo appInfo = material.getAppInfo();
        if (appInfo != null) {
            if (material.isAppInfoHidden()) {
                first.setVisibility(GONE);
            } else {
                downloadCountText.setText(String.valueOf(appInfo.getDownloadCount()));
                sourceText.setText(formatAppName(appInfo));
            }
        } else {
            first.setVisibility(GONE);
        }
        descriptionText.setText(getAdDescription(material));
        // Every layout ends with reset, refresh and then setText on the action widget, in this
        // order.
        actionWidget.reset();
        actionWidget.refresh();
        actionWidget.setText(material);
    }

    /**
     * Blurred arrangement: a rounded frame at the default size holds a 52 dp tall content layout
     * centered vertically. White, bold, shadowed title and description sit on the left, the action
     * container sits on the right, and the background comes from the first material image.
     */
    private void bindBlurredBackgroundLayout(AdModel adModel) {
        Context context = getContext();
        FrameLayout radiusContainer = new FrameLayout(context);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                getDefaultWidth(),
                getDefaultHeight()
        );
        radiusContainer.setBackground(EndingBackgrounds.roundedBackground(
                context,
                16f,
                StringDecryptor.decryptString(new byte[]{},235)
        ));
        addView(radiusContainer, containerParams);
        contentLayout = new RelativeLayout(context);
        LinearLayout titleWrapper = new LinearLayout(context);
        titleWrapper.setOrientation(LinearLayout.VERTICAL);
        // This styling applies to the fresh titleText of this render only, because initViews
        // recreates it with black text next time.
        titleText.setTextColor(Color.WHITE);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setShadowLayer(
                4f,
                0f,
                4f,
                Color.parseColor(StringDecryptor.decryptString(new byte[]{},36))
        );
        descriptionText.setTextColor(Color.WHITE);
        descriptionText.setTypeface(Typeface.DEFAULT_BOLD);
        descriptionText.setShadowLayer(
                4f,
                0f,
                4f,
                Color.parseColor(XorDecoder.decode(new byte[]{},208))
        );
        // Overrides the 0.5 alpha set in initViews so the white description is fully opaque on the
        // image.
        descriptionText.setAlpha(1f);
        titleWrapper.addView(titleText);
        titleWrapper.addView(descriptionText);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        titleParams.leftMargin = DensityUtils.dip2px(context, 24f);
        int verticalMargin = DensityUtils.dip2px(context, 27f);
        titleParams.topMargin = verticalMargin;
        titleParams.bottomMargin = verticalMargin;
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());
        contentLayout.addView(titleWrapper, titleParams);
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        actionParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionParams.rightMargin = DensityUtils.dip2px(context, 15f);
        contentLayout.addView(actionContainer, actionParams);
        actionWidget.reset();
        actionWidget.refresh();
        actionWidget.setText(adModel);
        com.vivo.ad.model.AdMaterial contentMaterial = adModel.getMaterial();
        if (contentMaterial != null) {
            AdTextBinder.bind(getContext(), adModel, titleText, contentMaterial.getTitle());
            List<String> imageUrls = contentMaterial.getImageUrls();
            if (imageUrls != null && !imageUrls.isEmpty()) {
                String imageUrl = imageUrls.get(0);
                // Only a bitmap already in CacheManager is used. On a cache miss no background is
                // set and no blur runs; this method does not fetch the image.
                Bitmap cached = CacheManager.getInstance().getBitmap(imageUrl);
                if (cached != null) {
                    // The unblurred cached bitmap is shown at once as the background. A copy
                    // scaled to the card's default size is then blurred with a callback that
                    // receives this view, the context and the scaled bitmap.
                    contentLayout.setBackground(new BitmapDrawable(cached));
                    Bitmap scaled = BlurUtils.scaleBitmap(cached, getDefaultWidth(), getDefaultHeight());
                    BlurUtils.blurBitmap(
                            scaled,
                            1.0f,
                            50,
                            new BlurredBitmapCallback(this, context, scaled)
                    );
                }
            }
        }
        descriptionText.setText(getAdDescription(adModel));
        // The content layout is 52 dp tall and centered vertically in the 90 dp rounded frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                getDefaultWidth(),
                DensityUtils.dip2px(context, 52f)
        );
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        radiusContainer.addView(contentLayout, layoutParams);
        // Here the click layer is attached to the whole rounded frame rather than to a text
        // column.
        clickLayer = AdLayoutUtils.attachClickLayer(
                getContext(), radiusContainer, adModel, clickLayer, widgetClickListener);
    }

    /**
     * App-info arrangement: the same thumbnail, column and action skeleton as the default layout.
     * The column holds the title, a row of permissionText, a divider and sizeText, and a row of
     * developerText, a divider and actionButton.
     */
    private void bindAppInfoLayout(AdModel adModel, int adPosition) {
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());
        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        rightParams.leftMargin = DensityUtils.dip2px(context, 10f);
        rightParams.rightMargin = DensityUtils.dip2px(context, 11f);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightParams.addRule(RelativeLayout.RIGHT_OF, mainImage.getId());
        rightParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());
        LinearLayout versionRow = new LinearLayout(context);
        versionRow.setGravity(Gravity.CENTER_VERTICAL);
        versionRow.setOrientation(LinearLayout.HORIZONTAL);
        versionRow.addView(permissionText);
        View split = new View(context);
        LinearLayout.LayoutParams splitParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1f),
                DensityUtils.dip2px(context, 10f)
        );
        splitParams.leftMargin = DensityUtils.dip2px(context, 7f);
        splitParams.rightMargin = DensityUtils.dip2px(context, 7f);
        split.setLayoutParams(splitParams);
        split.setBackgroundColor(Color.parseColor(XorDecoder.decode(new byte[]{},57)));
        versionRow.addView(split);
        versionRow.addView(sizeText);
        LinearLayout sourceRow = new LinearLayout(context);
        sourceRow.setOrientation(LinearLayout.HORIZONTAL);
        sourceRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams developerParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        // Weight 1 lets developerText take the row's spare width, while the divider and the button
        // keep weight 0.
        developerParams.weight = 1;
        sourceRow.addView(developerText, developerParams);
        View sourceSplit = new View(context);
        int padding = DensityUtils.dip2px(context, 4f);
        LinearLayout.LayoutParams sourceSplitParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1f),
                DensityUtils.dip2px(context, 8f)
        );
        sourceSplitParams.leftMargin = padding;
        sourceSplitParams.rightMargin = padding;
        sourceSplitParams.weight = 0;
        sourceSplit.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{},135)));
        sourceRow.addView(sourceSplit, sourceSplitParams);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        buttonParams.weight = 0;
        actionButton = new AdRoundImageView(getContext());
        // Border color and the value 9 are passed to setRoundBorder; the generated id follows.
        actionButton.setRoundBorder(Color.parseColor(XorDecoder.decode(new byte[]{},223)), 9);
        actionButton.setId(ViewIdGenerator.generateId());
        sourceRow.addView(actionButton, buttonParams);
        right.addView(titleText);
        int gap = DensityUtils.dip2px(context, 4f);
        LinearLayout.LayoutParams versionParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        versionParams.topMargin = gap;
        right.addView(versionRow, versionParams);
        LinearLayout.LayoutParams sourceParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        sourceParams.topMargin = gap;
        right.addView(sourceRow, sourceParams);
        clickLayer = AdLayoutUtils.attachClickLayer(
                getContext(), right, adModel, clickLayer, widgetClickListener);
        contentLayout.addView(mainImage);
        contentLayout.addView(right, rightParams);
        contentLayout.addView(actionContainer);
        loadImageInto(mainImage, AdUtils.getImageUrl(adModel));
        AdAppInfo appInfo = adModel.getAppInfo();
        if (appInfo != null) {
            if (adModel.isAppInfoHidden()) {
                versionRow.setVisibility(GONE);
            } else {
                // permissionText shows an encoded prefix followed by the app name, cut to its
                // first 8 characters. A combined label of 12 characters keeps only characters 0 to
                // 7. An empty name leaves the text unset.
                if (!TextUtils.isEmpty(appInfo.getAppName())) {
                    String versionName = appInfo.getAppName();
                    String label = StringDecryptor.decryptString(new byte[]{},18) + versionName;
                    if (label.length() > 8) {
                        label = label.substring(0, 8);
                    }
                    permissionText.setText(label);
                }
                // Size is divided by 1024 with integer truncation, then kept at least 1. For
                // example, 5,242,880 gives 5120, while 500 gives 0 and is raised to 1, so the
                // label never shows 0.
                int sizeKb = (int) (appInfo.getSize() / 1024);
                if (sizeKb <= 0) {
                    sizeKb = 1;
                }
                sizeText.setText(sizeKb + StringDecryptor.decryptString(new byte[]{},183));
                // developerText receives the permission info, and the title is bound from the
                // app's source. In this layout the title is never bound from the material title,
                // so it stays empty when app info is missing or hidden.
                developerText.setText(appInfo.getPermissionInfo());
                AdTextBinder.bind(getContext(), adModel, titleText, appInfo.getSource());
            }
        } else {
            versionRow.setVisibility(GONE);
        }
        // The only place adPosition is used.
        actionButton.bind(adModel ,adPosition);
        actionWidget.reset();
        actionWidget.refresh();
        actionWidget.setText(adModel);
    }

    /**
     * Text-only arrangement: the blurred layout's title column and right-hand action container, on
     * the plain card background with the default black styling. The click layer is attached to the
     * text column.
     */
    private void bindTextOnlyLayout(AdModel adModel) {
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());
        LinearLayout titleWrapper = new LinearLayout(context);
        titleWrapper.setOrientation(LinearLayout.VERTICAL);
        titleWrapper.addView(titleText);
        titleWrapper.addView(descriptionText);
        clickLayer = AdLayoutUtils.attachClickLayer(
                getContext(), titleWrapper, adModel, clickLayer, widgetClickListener);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        titleParams.leftMargin = DensityUtils.dip2px(context, 24f);
        int verticalMargin = DensityUtils.dip2px(context, 27f);
        titleParams.topMargin = verticalMargin;
        titleParams.bottomMargin = verticalMargin;
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());
        contentLayout.addView(titleWrapper, titleParams);
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        actionParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionParams.rightMargin = DensityUtils.dip2px(context, 15f);
        contentLayout.addView(actionContainer, actionParams);
        com.vivo.ad.model.AdMaterial contentMaterial = adModel.getMaterial();
        if (contentMaterial != null) {
            AdTextBinder.bind(getContext(), adModel, titleText, contentMaterial.getTitle());
        }
        descriptionText.setText(getAdDescription(adModel));
        actionWidget.reset();
        actionWidget.refresh();
        actionWidget.setText(adModel);
    }

    /**
     * Runs only when the model carries image info. It always binds the action widget with 1, and
     * when the info is clickable it adds a ClickAttrView over the widget.
     */
    private void addAppInfoView(AdModel adModel) {
        AdImageInfo imageInfo = adModel.getImageInfo();
        if(imageInfo!=null){
            if (appInfoView != null) {
                // Removes the instance added by an earlier call, if any, so two views are never
                // stacked from repeated calls.
                actionContainer.removeView(appInfoView);
            }
            actionWidget.bind(adModel, 1);
            if(imageInfo.isClickable()){
                appInfoView = new ClickAttrView(getContext());
                // Clearing the widget's listener means taps in the action area reach
                // widgetClickListener only through the overlay view, so one tap is not reported by
                // two views.
                actionWidget.setOnAWClickListener(null);
                appInfoView.setOnADWidgetClickListener(widgetClickListener);
                appInfoView.setDataToView(imageInfo);
                actionContainer.addView(appInfoView);
            }
        }
    }

    /**
     * Draws an anti-aliased rounded rectangle as a mask, then draws the bitmap with SRC_IN, which
     * keeps source pixels only where the mask is opaque. For a 200 x 100 bitmap with radius 16,
     * the result is the same size with transparent corners outside the 16 px arcs, stored as
     * ARGB_4444.
     */
    private Bitmap createRoundedBitmap(Bitmap bitmap, float cornerRadius) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        // Clears the new canvas to fully transparent so that areas outside the mask stay empty
        // after the SRC_IN draw.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rectF, paint);
        return result;
    }

    /**
     * Builds the source label: the developer name plus an encoded suffix when the name is present,
     * otherwise an encoded fallback string. A null app info also takes the fallback.
     */
    private String formatAppName(AdAppInfo adAppInfo) {
        if (adAppInfo != null && !TextUtils.isEmpty(adAppInfo.getDeveloper())) {
            return adAppInfo.getDeveloper() + XorDecoder.decode(new byte[]{},90);
        }
        return StringDecryptor.decryptString(new byte[]{},227);
    }

    private void loadImageInto(AdBaseFrame imageView, String imageUrl) {
        // The loader callbacks may arrive off the main thread, so both branches post the view
        // update through this view's post.
        ImageLoader.getInstance().load(imageUrl, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // Guards against a null imageView argument; the result is then simply
                        // dropped.
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onGifLoaded(String url, byte[] gifData, File gifFile) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            // For GIF data, the round overlay color is set before the frames are
                            // supplied.
                            imageView.setGifRoundWithOverlayColor(Color.parseColor(XorDecoder.decode(new byte[]{},17)));
                            imageView.setGifData(gifData, gifFile);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the default close control: a 16 dp icon inside a wrap-size container placed 8 dp from
     * the left and 2.33 dp from the top.
     */
    private void initCloseButton() {
        closeContainer = new RelativeLayout(getContext());
        closeIcon = new ImageView(getContext());
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
                DensityUtils.dip2px(getContext(), 16f),
                DensityUtils.dip2px(getContext(), 16f)
        );
        // The icon is given FrameLayout params, but adding it to the RelativeLayout container
        // makes the container generate RelativeLayout params from them. That is why the instanceof
        // check in addCloseImage succeeds.
        closeIcon.setLayoutParams(closeParams);
        closeIcon.setImageDrawable(ImageUtils.getDrawable(getContext(),StringDecryptor.decryptString(new byte[]{},33)));
        // By default, tapping the icon itself closes the ad. addCloseImage may move this handler
        // to closeWidget.
        closeIcon.setOnClickListener(closeClickListener);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        containerParams.leftMargin = DensityUtils.dip2px(getContext(), 8f);
        containerParams.topMargin = DensityUtils.dip2px(getContext(), 2.33f);
        closeContainer.addView(closeIcon);
        addView(closeContainer, containerParams);
    }

    /**
     * Applies a model-supplied close image. It centers and resizes the icon from the image info,
     * passing 16f, the same value as the default 16 dp size. When the info is clickable, closing
     * is moved from the icon to a closeWidget added on top in the same container.
     */
    private void addCloseImage(AdModel adModel) {
        AdImageInfo closeInfo = adModel.getCloseIcon();
        if (closeInfo != null) {
            closeWidget = new AdBaseKit(getContext());
            ViewGroup.LayoutParams layoutParams = closeIcon.getLayoutParams();
            closeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) layoutParams;
                relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                relativeParams.width = closeInfo.getWidthInPx(getContext(), 16f);
                relativeParams.height = closeInfo.getHeightInPx(getContext(), 16f);
                closeIcon.setLayoutParams(relativeParams);
            }
            if (closeInfo.isClickable()) {
                // The icon's handler is removed so a close tap is handled by closeWidget alone.
                closeIcon.setOnClickListener(null);
                closeWidget.setDataToView(closeInfo);
                closeWidget.setOnClickListener(closeClickListener);
                closeContainer.addView(closeWidget);
            }
        }
    }

    /**
     * Shared route for widget taps from the action widget, the click layers and the image-info
     * overlay. It reports onWidgetClick with the current adModel, and does nothing until a
     * callback is set.
     */
    private final AdWidgetClickListener widgetClickListener = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo adClickInfo) {
            if (interactionCallback != null) {
                interactionCallback.onWidgetClick(view, adModel, adClickInfo);
            }
        }
    };

    /**
     * Used by both closeIcon and closeWidget. addCloseImage removes it from the icon when
     * closeWidget takes over, so a single tap calls onAdClose once.
     */
    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (interactionCallback != null) {
                interactionCallback.onAdClose();
            }
        }
    };

}
