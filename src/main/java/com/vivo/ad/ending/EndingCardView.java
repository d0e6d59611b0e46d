/*
 * Builds an ad ending card entirely in code: a centered icon, a one-line title, a description of
 * up to two lines, a row with score, download count and app size, and a full-width install button.
 * In landscape it also adds a five-element strip pinned to the bottom. initViews fixes the layout
 * from the orientation at construction time. Callers then fill the card through bindAdView and the
 * setters, and wire clicks through setAdClickListener. onTouchEvent records where the last finger
 * lift happened, and the card's click handler reads those fields when it builds its click info.
 */
package com.vivo.ad.ending;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.click.ClickAdInfoView;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AdTextBinder;
import com.vivo.ad.ending.widget.bind.BindOptions;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ImageUtils;
import com.vivo.mobilead.util.SpanUtils;
import com.vivo.mobilead.util.ViewIdGenerator;

import java.io.File;

public class EndingCardView extends RelativeLayout implements S15View {

    private Context context;
    /**
     * Added as the 60dp square icon child. It takes images through setIcon and saveIconCache, and
     * receives its own widget click listener in setAdClickListener.
     */
    private NativeClickListener iconView;
    private TextView titleView;
    private TextView descView;

    private LinearLayout scoreLayout;
    private ImageView scoreIcon;
    private TextView scoreText;

    /**
     * The button row's params are kept as fields because setDesc later changes
     * btnLayoutParams.topMargin once the description has been laid out.
     */
    private ClickAdInfoView installView;
    private LinearLayout.LayoutParams installLayoutParams;
    private LinearLayout btnLayout;
    private RelativeLayout.LayoutParams btnLayoutParams;

    /**
     * downloadSeparator and appSizeView start GONE. Only setAppSize makes them visible, and it
     * does so together, so the separator never shows without a size after it.
     */
    private TextView downloadCountView;
    private View scoreSeparator;

    private TextView appSizeView;
    private View downloadSeparator;

    private FiveElementView fiveElementView;

    public EndingCardView(Context context) {
        super(context);
        initViews(context);
    }

    private String firstLabel = XorDecoder.decrypt(new byte[]{}, 81);

    private String secondLabel = XorDecoder.decrypt(new byte[]{}, 106);
    private String thirdLabel = StringDecryptor.decrypt(new byte[]{}, 238);
    private AdModel adModel;

    /**
     * rawX and rawY are screen coordinates and downX and downY are view-local ones. All four are
     * captured on ACTION_UP in onTouchEvent and stay 0 until the first lift.
     */
    private int rawX;
    private int rawY;
    private int downX;
    private int downY;

    private void initViews(Context container) {
        context = container;

        int iconSize = DensityUtils.dip2px(context, 60.0f);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        // The icon sits 50dp from the top in landscape and 32dp in portrait, with 16dp below it
        // before the title.
        iconParams.topMargin = DensityUtils.dip2px(context, isLandscape() ? 50.0f : 32.0f);
        iconParams.bottomMargin = DensityUtils.dip2px(context, 16.0f);
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconView = new NativeClickListener(context, 14);
        // Generated ids let the RelativeLayout BELOW rules chain the rows: icon, then title, then
        // description, then score row, then button row.
        iconView.setId(ViewIdGenerator.generateViewId());
        addView(iconView, iconParams);

        // Title and description use 43dp side margins in landscape and 28dp in portrait.
        int marginHorizontal = DensityUtils.dip2px(context, 43.0f);
        int marginSmall = DensityUtils.dip2px(context, 28.0f);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = isLandscape() ? marginHorizontal : marginSmall;
        titleParams.rightMargin = isLandscape() ? marginHorizontal : marginSmall;
        titleParams.bottomMargin = DensityUtils.dip2px(context, 13.33f);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.addRule(RelativeLayout.BELOW, iconView.getId());
        titleView = new TextView(context);
        titleView.setId(ViewIdGenerator.generateViewId());
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
        titleView.setTextColor(0xFF000000);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, titleParams);

        LayoutParams descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.leftMargin = isLandscape() ? marginHorizontal : marginSmall;
        descParams.rightMargin = isLandscape() ? marginHorizontal : marginSmall;
        descParams.bottomMargin = DensityUtils.dip2px(context, 10.0f);
        descParams.addRule(RelativeLayout.BELOW, titleView.getId());
        descParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        descView = new TextView(context);
        descView.setId(ViewIdGenerator.generateViewId());
        descView.setMaxLines(2);
        // The first argument is extra spacing in pixels, not dp, added between the two possible
        // description lines.
        descView.setLineSpacing(10.0f, 1.0f);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setIncludeFontPadding(false);
        descView.setGravity(Gravity.CENTER);
        descView.setTextColor(0xFF888888);
        descView.setGravity(Gravity.CENTER);
        addView(descView, descParams);

        LayoutParams scoreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scoreParams.addRule(RelativeLayout.BELOW, descView.getId());
        // The score row holds, in order: score icon, score text, separator, download count, a
        // second separator and app size.
        scoreLayout = new LinearLayout(context);
        scoreLayout.setId(ViewIdGenerator.generateViewId());
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreLayout.setLayoutParams(scoreParams);
        Bitmap scoreBitmap = ImageUtils.loadBitmap(context, StringDecryptor.decrypt(new byte[]{}, 204));
        scoreIcon = new ImageView(context);
        int iconWidth = DensityUtils.dp2px(context, 11.0f);
        int iconHeight = DensityUtils.dp2px(context, 11.0f);
        LinearLayout.LayoutParams scoreIconParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        scoreIcon.setImageBitmap(scoreBitmap);
        scoreLayout.addView(scoreIcon, scoreIconParams);
        scoreText = new TextView(context);
        scoreText.setTextColor(Color.parseColor(XorDecoder.decrypt(new byte[]{}, 47)));
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        LinearLayout.LayoutParams scoreTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreTextParams.setMargins(DensityUtils.dip2px(context, 1.0f), 0, 0, 0);
        scoreLayout.addView(scoreText, scoreTextParams);
        int separatorHeight = DensityUtils.dip2px(context, 8.0f);
        int separatorMargin = DensityUtils.dip2px(context, 6.0f);
        scoreSeparator = new View(context);
        scoreSeparator.setBackgroundColor(Color.parseColor(XorDecoder.decrypt(new byte[]{}, 54)));
        LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1.0f), separatorHeight);
        separatorParams.setMargins(separatorMargin, 0, separatorMargin, 0);
        scoreLayout.addView(scoreSeparator, separatorParams);
        downloadCountView = new TextView(context);
        downloadCountView.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 90)));
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        downloadCountView.setLines(1);
        Drawable downloadIcon = ImageUtils.getDrawable(context, StringDecryptor.decrypt(new byte[]{}, 39));
        // The download icon is attached only when the drawable is found; otherwise the count shows
        // as text alone.
        if (downloadIcon != null) {
            // The drawable's reported minimum width and intrinsic height are passed through
            // dip2px, so they are treated as dp values before being used as bounds.
            int width = DensityUtils.dip2px(context, downloadIcon.getMinimumWidth());
            int height = DensityUtils.dip2px(context, downloadIcon.getIntrinsicHeight());
            downloadIcon.setBounds(0, 0, width, height);
            downloadCountView.setCompoundDrawables(downloadIcon, null, null, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 2.0f));
        }
        scoreLayout.addView(downloadCountView);
        downloadSeparator = new View(context);
        downloadSeparator.setBackgroundColor(Color.parseColor(XorDecoder.decrypt(new byte[]{}, 185)));
        downloadSeparator.setVisibility(View.GONE);
        LinearLayout.LayoutParams downloadSeparatorParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1.0f), separatorHeight);
        downloadSeparatorParams.setMargins(separatorMargin, 0, separatorMargin, 0);
        scoreLayout.addView(downloadSeparator, downloadSeparatorParams);
        appSizeView = new TextView(context);
        appSizeView.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 85)));
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        appSizeView.setLines(1);
        appSizeView.setVisibility(View.GONE);
        scoreLayout.addView(appSizeView);
        addView(scoreLayout, scoreParams);

        int btnMargin = DensityUtils.dip2px(context, 22.0f);
        int btnMarginLarge = DensityUtils.dip2px(context, 37.0f);

        btnLayout = new LinearLayout(context);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The button row is 48dp tall and spans the parent minus 22dp side margins (37dp in
        // landscape). The 42dp top margin is only a default that setDesc recomputes.
        btnLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 48.0f));
        btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnLayoutParams.addRule(RelativeLayout.BELOW, scoreLayout.getId());
        btnLayoutParams.leftMargin = isLandscape() ? btnMarginLarge : btnMargin;
        btnLayoutParams.rightMargin = isLandscape() ? btnMarginLarge : btnMargin;
        btnLayoutParams.bottomMargin = btnMargin;
        btnLayoutParams.topMargin = DensityUtils.dip2px(context, 42.0f);

        installLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        installView = new ClickAdInfoView(context);
        installView.setGravity(Gravity.CENTER);
        installView.setId(ViewIdGenerator.generateViewId());
        installView.applyDefaultStyle();
        btnLayout.addView(installView, installLayoutParams);
        addView(btnLayout, btnLayoutParams);

        // The five-element view exists only when the card is built in landscape. In portrait the
        // field stays null, and every later use of it is guarded by the same isLandscape and
        // hasFiveElement check. It stays hidden until bindFiveElement finds data.
        if (isLandscape()) {
            LayoutParams fiveElementParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            fiveElementParams.bottomMargin = btnMargin;
            fiveElementParams.leftMargin = btnMargin;
            fiveElementParams.rightMargin = btnMargin;
            fiveElementParams.addRule(ALIGN_PARENT_LEFT);
            fiveElementParams.addRule(ALIGN_PARENT_RIGHT);
            fiveElementParams.addRule(ALIGN_PARENT_BOTTOM);
            fiveElementView = new FiveElementView(context);
            addView(fiveElementView, fiveElementParams);
            fiveElementView.setVisibility(GONE);
        }

        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(0xFFFFFFFF);
        int cornerRadius = DensityUtils.dp2px(context, 30.0f);
        // The corner radii go in pairs for top-left, top-right, bottom-right and bottom-left.
        // {r,r,0,0,0,0,r,r} rounds only the left corners in landscape, while portrait rounds all
        // four at 30dp.
        if (isLandscape()) {
            float r = cornerRadius;
            background.setCornerRadii(new float[]{r, r, 0, 0, 0, 0, r, r});
        } else {
            background.setCornerRadius(cornerRadius);
        }
        setBackground(background);
    }

    /**
     * Stores the model, then delegates text and button binding to AdTextBinder with the title
     * view, install view and this card. The orientation picks both the BindOptions value and the
     * trailing int, which is 2 in landscape and 0 in portrait.
     */
    public void bindAdView(AdModel adModel, String adTag) {
        this.adModel = adModel;
        AdTextBinder.bind(context, adModel, titleView, adTag, installView, this, isLandscape() ? BindOptions.LANDSCAPE : BindOptions.PORTRAIT, isLandscape() ? 2 : 0);
    }

    public void setDefaultDesc() {
        // Builds a spanned description from four strings through SpanUtils. Unlike setDesc, it
        // registers no layout listener, so the button's top margin is left as it was.
        descView.setText(SpanUtils.build(StringDecryptor.decrypt(new byte[]{}, 105), XorDecoder.decrypt(new byte[]{}, 174), StringDecryptor.decrypt(new byte[]{}, 188), XorDecoder.decrypt(new byte[]{}, 95)));
    }

    private boolean isLandscape() {
        // Reads the current configuration on every call instead of caching it, so the answer can
        // differ from the orientation used in initViews.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Shows the five-element strip only in landscape when the model carries five-element data.
     * This method never hides the strip again.
     */
    public void bindFiveElement(AdModel adModel, String adTag) {
        this.adModel = adModel;
        if (isLandscape() && AdCheckUtils.hasFiveElement(adModel)) {
            fiveElementView.bindData(adModel, adTag);
            fiveElementView.setVisibility(VISIBLE);
        }
    }

    public FiveElementView getEndingCardFiveElementView() {
        // Returns null in portrait or when the model stored last by any bind or set method lacks
        // five-element data, so callers must check for null.
        if (isLandscape() && AdCheckUtils.hasFiveElement(adModel)) {
            return fiveElementView;
        }
        return null;
    }

    public void saveIconCache(byte[] bytes, File file) {
        iconView.setImageData(bytes, file);
    }

    public LinearLayout getEndingCardBtnLayout() {
        return btnLayout;
    }

    public ClickAdInfoView getAdInstallView() {
        return installView;
    }

    /**
     * 设置点击事件
     */
    public void setAdClickListener(AdModel adModel, final AdWidgetClickListener listener) {
        // The model is stored first because the five-element check at the end of this method reads
        // this.adModel.
        this.adModel = adModel;
        // The icon gets the listener directly, so taps on it go through the icon view's own
        // handling instead of the card's onClick below.
        if (listener != null && iconView != null) {
            iconView.setOnADWidgetClickListener(listener);
        }

        // With no listener, taps on the card do nothing. Otherwise the handler builds click info
        // from the last ACTION_UP coordinates plus NativeManager's area and jump values, then
        // reports it. Any failure is swallowed and the listener is still called with the blank
        // AdClickInfo created first.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    AdClickInfo clickInfo = new AdClickInfo();
                    try {
                        clickInfo = AdClickInfo.create(rawX, rawY, downX, downY, false, ClickMode.NORMAL)
                                .setArea(NativeManager.getInstance().getArea(view))
                                .setHandlerJump(NativeManager.getInstance().handlerJump(view));
                        ClickReporter.report(view, clickInfo);
                    } catch (Throwable ignored) {
                    }
                    listener.onClick(view, clickInfo);
                }
            }
        });
        // The strip gets the same listener only when it was created and the model has five-element
        // data.
        if (isLandscape() && AdCheckUtils.hasFiveElement(this.adModel)) {
            fiveElementView.setOnADWidgetClickListener(listener);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are stored on ACTION_UP, before super.onTouchEvent dispatches the click, so
        // the click handler sees the lift that triggered it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            downX = (int)event.getX();
            downY = (int)event.getY();
            rawX = (int)event.getRawX();
            rawY = (int)event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    public void setBtnText(AdModel adModel) {
        this.adModel = adModel;
        // The install view gets the whole model and derives its label from it.
        installView.setText(adModel);
    }

    public void setBtnClick(AdWidgetClickListener listener) {
        installView.setOnAWClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
        // The line count is known only after layout, so a one-shot listener sets the button's top
        // margin: 23dp when the description wraps past one line, 42dp otherwise. It removes itself
        // after its first run.
        descView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                btnLayoutParams.topMargin = DensityUtils.dip2px(context, descView.getLineCount() > 1 ? 23f : 42f);
                btnLayout.setLayoutParams(btnLayoutParams);
                descView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    public void setScore(float score) {
        // String.valueOf on a float always keeps a decimal, so 4.5f shows "4.5" and 4f shows
        // "4.0".
        scoreText.setText(String.valueOf(score));
    }

    public void setScoreState(boolean isShow) {
        // Hiding the score row also hides the download count and app size, since they live in the
        // same row.
        scoreLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setDownloadCount(String downloadCount) {
        downloadCountView.setText(downloadCount);
    }

    public void setAppSize(long size) {
        try {
            // Uses integer division before appending the suffix, so a size of 5,000,000 shows as
            // 4882. It also reveals the size text and its separator.
            String content = (size / 1024) + StringDecryptor.decrypt(new byte[]{}, 111);
            appSizeView.setText(content);
            appSizeView.setVisibility(View.VISIBLE);
            downloadSeparator.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }
}
