/*
 * Builds a vertically centered column showing an ad's icon, title, description, an optional
 * highlighted line, a score row, an action button and a bottom view, and fills it from an AdModel
 * in bindAd. bindDescSpan and showDefaultDesc replace the description with the highlight line.
 * dispatchTouchEvent stores the coordinates of each ACTION_UP, and onClick turns them into an
 * AdClickInfo for the listener set through setBgClick. onTouchEvent keeps touchInfo current for
 * the touch-state getters. A pre-draw listener added on attach runs AdTextBinder once per attach,
 * using the appName that bindAd set.
 */
package com.vivo.mobilead.unified.base.view.reward;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.ending.RatingView;
import com.vivo.ad.ending.widget.bind.BindOptions;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdImage;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.dislike.DislikeDialog;
import com.vivo.mobilead.cache.CacheManager;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.BottomView;
import com.vivo.mobilead.unified.base.view.click.BaseAdClickView;
import com.vivo.mobilead.unified.base.view.click.ClickNativeView;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.AdEventUtils;
import com.vivo.mobilead.util.AdTextBinder;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FlagUtils;
import com.vivo.mobilead.util.ImageUtils;
import com.vivo.mobilead.util.ScreenUtils;
import com.vivo.mobilead.util.StyledTextUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

/**
 * Views are created once in the constructor, so every view field is non-null afterwards; ad data
 * arrives later through bindAd.
 */
public class AppDetailView extends RelativeLayout implements View.OnClickListener, S1View, ClickStatusCallback {

    private ClickNativeView coverImageLayout;
    private TextView titleView;
    private LinearLayout.LayoutParams titleParams;
    private TextView descView;
    private TextView highlightText;
    private LinearLayout.LayoutParams descParams;
    private LinearLayout llScore;
    private LinearLayout.LayoutParams llScoreParams;
    private RatingView ratingView;
    private TextView appScore;
    private TextView appType;
    private TextView appCount;
    private BaseAdClickView actionButton;
    private BottomView bottomView;

    private String posId;
    private AdModel adModel;
    /**
     * Y position of the last ACTION_DOWN, used on ACTION_UP to tell a tap apart from a vertical
     * move.
     */
    private float y;
    private int localTouchX = 0;//点击的x轴
    private int localTouchY = 0;//点击的y轴
    /**
     * Screen-relative coordinates, while localTouchX/localTouchY are relative to this view; both
     * pairs go into the AdClickInfo.
     */
    private int rawTouchX = 0;//点击的x轴
    private int rawTouchY = 0;//点击的y轴
    private LinearLayout llLayout;
    private Context context;
    /**
     * Stays 0 unless setScene is called; bindAd passes it to exposure reporting.
     */
    private int scene;
    private String abt = XorDecoder.decryptString(new byte[]{}, 226);
    private String ab = XorDecoder.decryptString(new byte[]{}, 235);
    private String extraText = StringDecryptor.decryptString(new byte[]{}, 127);
    /**
     * Shared by onTouchEvent, which writes it, and the getters, which read it.
     */
    private final TouchInfo touchInfo = new TouchInfo();
    /**
     * The marker that bindDescSpan searches for, appends when missing, and splits the color spans
     * around.
     */
    private String ms = XorDecoder.decryptString(new byte[]{}, 92);
    /**
     * Empty until bindAd sets it; the pre-draw binder reads it at draw time.
     */
    private String appName = "";
    /**
     * When this is null, onClick neither reports nor forwards anything.
     */
    private AdWidgetClickListener clickListener;

    public AppDetailView(Context context) {
        this(context, null);
    }

    public AppDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Builds the whole view tree in child order: cover, title, description, highlight, score row,
     * action button, bottom view.
     */
    private void initViews(Context context) {
        this.context = context;
        llLayout = new LinearLayout(context);
        llLayout.setOrientation(LinearLayout.VERTICAL);
        llLayout.setGravity(Gravity.CENTER);
        {
            coverImageLayout = new ClickNativeView(context, DensityUtils.dip2px(context, 16));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 65.33f), DensityUtils.dip2px(context, 65.33f));
            coverImageLayout.setLayoutParams(params);
            llLayout.addView(coverImageLayout);
        }
        {
            titleView = new TextView(context);
            titleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = DensityUtils.dip2px(context, 12);
            titleView.setLayoutParams(titleParams);
            // The title stays on one line, at most 181 dp wide, with an ellipsis at the end.
            titleView.setMaxWidth(DensityUtils.dip2px(context, 181));
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            titleView.setIncludeFontPadding(false);
            titleView.setTypeface(Typeface.create(StringDecryptor.decryptString(new byte[]{}, 151), Typeface.NORMAL));//设置字体类型
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleView.setTextColor(Color.BLACK);
            llLayout.addView(titleView);
        }

        {
            descView = new TextView(context);
            descParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            descParams.topMargin = DensityUtils.dip2px(context, 4);
            descParams.bottomMargin = DensityUtils.dip2px(context, 4);
            descView.setLayoutParams(descParams);
            // The size is given in pixels from dip2px, so it renders like 12 dp but uses dip2px's
            // rounding.
            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 12));
            descView.setMaxLines(2);
            // At most two lines, capped at 480 dp wide on a pad and 300 dp otherwise.
            descView.setMaxWidth(DensityUtils.dip2px(context, ScreenUtils.isPad(getContext()) ? 480F : 300F));
            descView.setGravity(Gravity.CENTER);
            descView.setIncludeFontPadding(false);
            descView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 104)));
            llLayout.addView(descView);
        }
        // 高亮文本
        {
            highlightText = new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            params.topMargin = DensityUtils.dip2px(getContext(), 8);
            params.bottomMargin = DensityUtils.dip2px(getContext(), 8);
            highlightText.setLayoutParams(params);
            highlightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            highlightText.setLines(1);
            highlightText.setEllipsize(TextUtils.TruncateAt.END);
            highlightText.setTypeface(Typeface.DEFAULT_BOLD);
            highlightText.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
            // Starts hidden. Only bindDescSpan or showDefaultDesc show it, and both hide descView
            // at the same time.
            highlightText.setVisibility(View.GONE);
            llLayout.addView(highlightText, params);
        }

        // llLayout
        // |- llScore
        // |---- ratingView
        // |---- appScore
        // |---- appType
        // |---- appCount
        {
            llScore = new LinearLayout(context);
            llScore.setOrientation(LinearLayout.HORIZONTAL);
            llScore.setGravity(Gravity.CENTER_VERTICAL);
            llScoreParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llScore.setLayoutParams(llScoreParams);
            llLayout.addView(llScore, llScoreParams);
        }
        {
            //星星评分
            ratingView = new RatingView(context);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llParams.setMargins(DensityUtils.dip2px(getContext(), 3), 0, 0, 0);

            appScore = new TextView(getContext());
            appScore.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 28)));
            appScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            llScore.addView(ratingView);
            llScore.addView(appScore, llParams);

            //分割线
            View line1 = new View(context);
            View line2 = new View(context);
            // One params object (1 x 8 dp, with 5 dp on each side) is shared by both divider
            // lines.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DensityUtils.dip2px(context, 1),
                    DensityUtils.dip2px(context, 8));
            params.leftMargin = DensityUtils.dip2px(context, 5);
            params.rightMargin = DensityUtils.dip2px(context, 5);
            line1.setLayoutParams(params);
            line1.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 168)));
            line2.setLayoutParams(params);
            line2.setBackgroundColor(Color.parseColor(XorDecoder.decryptString(new byte[]{}, 16)));

            // appType
            appType = new TextView(context);
            appType.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            appType.setTextColor(Color.parseColor(XorDecoder.decryptString(new byte[]{}, 146)));
            Drawable drawable = ImageUtils.getDrawable(context, XorDecoder.decryptString(new byte[]{}, 122));
            if (drawable != null) {
                // The icon's bounds are its minimum width and intrinsic height, each passed
                // through dip2px. The icon is attached only if the drawable was found.
                drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()),
                        DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
                appType.setCompoundDrawables(drawable, null, null, null);
                appType.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5));
            }

            // appCount
            appCount = new TextView(context);
            appCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            appCount.setTextColor(Color.parseColor(XorDecoder.decryptString(new byte[]{}, 9)));

            // Final row order: rating, score, divider, type, divider, count.
            llScore.addView(line1);
            llScore.addView(appType);
            llScore.addView(line2);
            llScore.addView(appCount);
        }
        actionButton = new BaseAdClickView(context);
        // Pads get the landscape button style; all other devices get the portrait style.
        if (ScreenUtils.isPad(context)) {
            actionButton.setLandscapeStyle();
        } else {
            actionButton.setPortraitStyle();
        }
        actionButton.setScrollClcikEnable(false);
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = DensityUtils.dip2px(getContext(), 27.67f);
            params.bottomMargin = DensityUtils.dip2px(getContext(), 12);
            llLayout.addView(actionButton, params);
        }
        {
            bottomView = new BottomView(context);
            llLayout.addView(bottomView);
        }
        // The column fills the width and is centered in this RelativeLayout; the whole view is
        // clickable through onClick.
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(llLayout, params);
        setOnClickListener(this);
    }

    private void setAppTextScore(float score) {
        // Rounds to one decimal and shows at least 4. For example, 3.46 gives 34.6, rounded to 35,
        // then 3.5, raised to "4.0". A score of 4.26 gives 42.6, rounded to 43, shown as "4.3".
        float fen = score * 10;
        fen = Math.round(fen);
        float f2 = fen / 10;
        if (f2 < 4) {
            f2 = 4;
        }
        if (appScore != null) {
            appScore.setText(String.valueOf(f2));
        }
    }

    private void setLlScoreState(boolean visible) {
        if (visible) {
            llScore.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the row's space in the column, so the layout does not jump when
            // there is no score.
            llScore.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 获取x,y坐标
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stored before super dispatches, so a click fired by this ACTION_UP, in this view or a
        // child, reads the coordinates of this same touch.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) ev.getRawX();
            rawTouchY = (int) ev.getRawY();
            localTouchX = (int) ev.getX();
            localTouchY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on every attach; it is removed on detach or after its first pre-draw, whichever
        // comes first.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Uses the coordinates from the most recent ACTION_UP, TOUCH mode and the view that
            // was clicked.
            AdClickInfo create = AdClickInfo.create(
                    rawTouchX,
                    rawTouchY,
                    localTouchX,
                    localTouchY, false,
                    ClickMode.TOUCH).withView(v);
            // The click is reported before it is forwarded to the listener.
            ClickReporter.report(v, create);
            clickListener.onClick(v, create);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                // A vertical move of more than 1 px consumes ACTION_UP without calling super, so
                // the View click never fires. For example, down at y=100 and up at y=101.5 gives
                // no click, while up at y=100.8 does click.
                if (Math.abs(event.getY() - y) > 1) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel records the touch time but no end coordinate.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_DOWN:
                y = event.getY();
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    /**
     * The same listener also receives taps on the cover image, so cover taps and background taps
     * share one handler.
     */
    public void setBgClick(AdWidgetClickListener clickListener) {
        this.clickListener = clickListener;
        coverImageLayout.setOnADWidgetClickListener(this.clickListener);
    }



    public void setBtnClick(AdWidgetClickListener adWidgetClickListener) {
        if(actionButton!=null){
            actionButton.setOnAWClickListener(adWidgetClickListener);
        }
    }

    public void setDialogListener(DislikeDialog.DislikeCallback listener) {
    }

    /**
     * Must be called before bindAd, which reads this value for exposure reporting.
     */
    public void setScene(int scene) {
        this.scene = scene;
    }

    /**
     * Icon URLs that end with a given suffix load asynchronously; in that case the synchronous
     * setImageBitmap below receives null, and the loaded data is set later. Other URLs are looked
     * up in CacheManager. For app ads, the app info title takes precedence over the ad title.
     */
    public void bindAd(@NonNull AdModel adModel, String posId) {
        this.adModel = adModel;
        this.posId = posId;
        String imgUrl = AdDataUtils.getIconUrl(adModel);
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.endsWith(XorDecoder.decryptString(new byte[]{}, 242))) {
            ImageLoader.getInstance().load(imgUrl, new ImageLoadCallback() {
                @Override
                public void onSuccess(final String url, final byte[] data, final File file) {
                    super.onSuccess(url, data, file);
                    // post moves the loaded data onto the UI thread before the cover view is
                    // touched.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            coverImageLayout.setImageData(data, file);
                        }
                    });
                }

            });
        } else {
            bitmap = CacheManager.getInstance().getBitmap(imgUrl);
        }
        coverImageLayout.setImageBitmap(bitmap);
        appName = AdDataUtils.getTitle(adModel);
        if (AdCheckUtils.isAppAd(adModel)) {
            AdAppInfo appInfo = adModel.getAppInfo();
            if (appInfo != null) {
                appName = appInfo.getTitle();
            }
        }
        titleView.setText(appName);
        String desc = AdDataUtils.getDesc(adModel);
        descView.setText(desc);
        float score;
        long downloadCount;
        String appTagStyle;
        AdAppInfo appInfo = adModel.getAppInfo();
        if (appInfo != null) {
            score = appInfo.getScore();
            appTagStyle = appInfo.getTag();
            downloadCount = appInfo.getDownloadCount();
        } else {
            // -1 marks a missing app info, which hides the score row below.
            score = -1;
            downloadCount = 0;
            appTagStyle = "";
        }
        if (AdCheckUtils.isAppAd(adModel)) {
            // For app ads without a score, and for all non-app ads, the row is made invisible
            // rather than filled.
            if (score == -1) {
                setLlScoreState(false);
            } else {
                setLlScoreState(true);
                ratingView.setRating(score);
                setAppTextScore(score);
                appType.setText(appTagStyle);
                try {
                    // Integer division by 1024 comes before the suffix is appended; for example, a
                    // count of 5,000,000 shows as "4882" followed by the suffix.
                    appCount.setText(downloadCount / 1024 + XorDecoder.decryptString(new byte[]{}, 255));
                } catch (Exception e) {

                }
            }
        } else {
            setLlScoreState(false);
        }
        actionButton.setText(adModel);
        // Exposure is reported after the button text has been set, with the scene given earlier
        // through setScene.
        AdEventUtils.reportExposure(getContext(), scene, adModel, actionButton);
        bottomView.bind(this.adModel, true, this.posId);
        bottomView.setPosId(this.adModel, this.posId);

        // Pads use the large bottom layout; all other devices use the small one.
        if (ScreenUtils.isPad(context)) {
            bottomView.showLargeLayout();
        } else {
            bottomView.showSmallLayout();
        }
    }

    /**
     * adModel must be non-null, since it is dereferenced directly. The text comes from the first
     * material image. When FlagUtils.hasFlag is true for the app's package name, a fixed text is
     * shown instead, and the image itself is modified, so later reads of that AdImage see the new
     * text and a max length of 10.
     */
    public void bindDescSpan(AdModel adModel) {
        // 检查 adModel 和材料/广告图像的可用性，这里安全地处理null值和空列表
        if (adModel.getMaterial() != null && adModel.getMaterial().getImages() != null) {
            List<AdImage> images = adModel.getMaterial().getImages();
            // 确保列表不为空，并至少有一个广告图像
            if (images != null && images.size() > 0) {
                AdImage adImage = images.get(0); // 安全地获取第一张广告图像
                // 确保文本不为空
                if (adImage != null && adImage.getText() != null && !adImage.getText().isEmpty()) {
                    String str = adImage.getText(); // 初始文本

                    // 如果广告模型和应用信息存在，并且应用已安装，则修改文本内容
                    if (adModel.getAppInfo() != null && adModel.getMaterial() != null) {
                        if (FlagUtils.hasFlag(getContext(), adModel.getAppInfo().getPackageName())) {
                            str = XorDecoder.decryptString(new byte[]{}, 244);
                            adImage.setMaxLength(10);
                            adImage.setText(StringDecryptor.decryptString(new byte[]{}, 66));
                        }
                    }

                    // 如果文本中没有分隔符，将其添加至文本末尾
                    if (!str.contains(ms)) {
                        // After this append, the indexOf below always finds the marker.
                        str = str + ms;
                    }

                    // 创建SpannableStringBuilder，对特定的文本部分进行染色
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
                    // For example, with a 12-character string and the marker at index 8, the three
                    // spans cover 0–8, 8–10 and 10–12. The flag 33 is
                    // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                    int spIndex = str.indexOf(ms); // 获取分隔符的位置

                    // 分隔符存在，对文本的部分进行颜色设置
                    if (spIndex != -1) {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 218))), 0, spIndex, 33); // 设置分隔符前部分的颜色
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 232))), spIndex, spIndex + 2, 33); // 设置分隔符起的两个字符的颜色
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 230))), spIndex + 2, str.length(), 33); // 设置其后文本的颜色
                        highlightText.setText(spannableString); // 设置文本颜色后的文本
                        highlightText.setVisibility(View.VISIBLE); // 设置文本显示
                        descView.setVisibility(View.GONE); // 隐藏原描述文本
                    }
                }
            }
        }
    }

    /**
     * Builds the highlight line from four text parts through StyledTextUtils and shows it in place
     * of the description, the same swap that bindDescSpan makes. ActionCardView calls it when its
     * card state is 1.
     */
    public void showDefaultDesc(){
        // 创建显示文本
        String leadingText = StringDecryptor.decryptString(new byte[]{}, 69);
        String accentText = StringDecryptor.decryptString(new byte[]{}, 195);
        String middleText = XorDecoder.decryptString(new byte[]{}, 54);
        String trailingText = StringDecryptor.decryptString(new byte[]{}, 192);
        highlightText.setText(StyledTextUtils.buildText(leadingText, accentText, middleText, trailingText));
        highlightText.setVisibility(View.VISIBLE);
        descView.setVisibility(View.GONE); // 隐藏原描述文本
    }


    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removing the listener first makes the binding run once per attach; returning true
            // lets the frame draw.
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            // Reads appName at draw time, so if bindAd ran before the first draw, the bound name
            // is used.
            AdTextBinder.bind(getContext(), adModel, titleView, appName, actionButton, AppDetailView.this,
                    BindOptions.APP_DETAIL, 2);
            return true;
        }
    };

}
