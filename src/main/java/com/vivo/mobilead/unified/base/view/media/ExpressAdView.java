/*
 * Builds the shared parts of express-style media ad views on top of AbstractMediaAdView. initView
 * turns a fixed set of dip sizes, each scaled by mScale, into pixel values stored in static
 * fields, and the layout builders read those fields later, so initView has to run first.
 * createInfoLayout builds a row holding the app name, the publisher and three underlined links.
 * Tapping a link stores a tab index in popupOffset, reports the click and opens a DislikeDialog on
 * that tab. Bottom bars, close buttons and rating rows are built from new views on each call, and
 * buttonInfo supplies the values for the button alpha, coordinate and component reports.
 */
package com.vivo.mobilead.unified.base.view.media;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdBaseFrame;
import com.vivo.ad.view.AdBaseLinear;
import com.vivo.ad.view.AdTagView;
import com.vivo.ad.view.DislikeDialog;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.click.AreaClickAdLinear;
import com.vivo.mobilead.unified.base.view.click.AreaClickAdView;
import com.vivo.mobilead.unified.base.view.click.ClickOverlayView;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ImageUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.viewcheck.ViewTreeUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * The dipNPx fields are static, so every instance shares them. Each initView call overwrites them
 * with the pixel sizes for that view's mScale, and every express view then reads the most recent
 * values.
 */
public abstract class ExpressAdView extends AbstractMediaAdView {

    /** dip 转像素的结果 */
    protected static int dip3Px;
    protected static int dip4Px;
    protected static int dip5Px;
    protected static int dip6Px;
    protected static int dip8Px;
    protected static int dip8_67Px;
    protected static int dip10Px;
    protected static int dip12Px;
    protected static int dip13Px;
    protected static int dip37Px;
    protected static int dip44Px;
    protected static int dip50Px;
    protected static int dip53Px;
    protected static int dip60Px;
    protected static int dip66Px;
    protected static int dip71Px;
    protected static int dip98Px;
    protected static int dip100Px;
    protected static int dip144Px;
    protected static int dip212Px;
    protected static int dip783Px;

    /**
     * Tab index for the dislike dialog. The info links set it to 0, 1 or 2 just before
     * showPopupWindow passes it to showTab.
     */
    private int popupOffset;
    /**
     * View whose alpha percent, bounds and component info are reported by getBtnAlpha,
     * getBtnCoordinate and getBtnCompntInfo.
     */
    protected ClickOverlayView buttonInfo;
    /**
     * Replaced by a new dialog on every showPopupWindow call.
     */
    private DislikeDialog popupWindow;

    public ExpressAdView(Context context) {
        super(context);
    }

    public ExpressAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Returns without showing anything when there is no ad model, or when the host is an Activity
     * that is finishing. This keeps a dialog from being attached to a window that is going away.
     */
    private void showPopupWindow() {
        if (mAdModel == null) {
            return;
        }

        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
        }

        // The dialog gets the source-append string from mAdParams, or an empty string when there
        // are no params.
        popupWindow = new DislikeDialog(getContext(), mAdModel, mAdParams == null ? "" : mAdParams.getSourceAppend());
        if (!popupWindow.isShowing()) {
            // Any exception thrown while showing the tab is logged and not rethrown, so a tap on
            // an info link does not end in a crash.
            try {
                popupWindow.showTab(popupOffset);
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
    }

    /**
     * Express View 初始化
     * @param adModel 广告数据
     * @param adParams 广告加载请求参数
     */
    @Override
    public void initView(AdModel adModel, AdParams adParams) {
        // Each value is (dip × mScale) converted to pixels. For example, with mScale 1.5, dip10Px
        // is the pixel size of 15 dip and dip8_67Px that of 13.005 dip.
        dip3Px = DensityUtils.dip2px(mContext,3 * mScale);
        dip4Px = DensityUtils.dip2px(mContext,4 * mScale);
        dip5Px = DensityUtils.dip2px(mContext,5 * mScale);
        dip6Px = DensityUtils.dip2px(mContext,6 * mScale);
        dip8Px = DensityUtils.dip2px(mContext,8 * mScale);
        dip8_67Px = DensityUtils.dip2px(mContext,8.67f * mScale);
        dip10Px = DensityUtils.dip2px(mContext,10 * mScale);
        dip12Px = DensityUtils.dip2px(mContext,12 * mScale);
        dip13Px = DensityUtils.dip2px(mContext,13 * mScale);
        DensityUtils.dip2px(mContext,16 * mScale);
        dip37Px = DensityUtils.dip2px(mContext,37 * mScale);
        dip44Px = DensityUtils.dip2px(mContext,44 * mScale);
        dip50Px = DensityUtils.dip2px(mContext,50 * mScale);
        dip53Px = DensityUtils.dip2px(mContext,53 * mScale);
        dip60Px = DensityUtils.dip2px(mContext,60 * mScale);
        dip66Px = DensityUtils.dip2px(mContext,66 * mScale);
        dip71Px = DensityUtils.dip2px(mContext,71 * mScale);
        dip98Px = DensityUtils.dip2px(mContext,98 * mScale);
        dip100Px = DensityUtils.dip2px(mContext,100 * mScale);
        dip144Px = DensityUtils.dip2px(mContext,144 * mScale);
        dip212Px = DensityUtils.dip2px(mContext,212 * mScale);
        dip783Px = DensityUtils.dip2px(mContext,783 * mScale);
    }

    /**
     * Returns an empty string for a null model. App ads use the app display name. Other ads use
     * the primary info name, then the fallback info name, then an empty string.
     */
    public String getAdName(AdModel adModel) {
        if (adModel == null) {
            return "";
        }

        if (AdCheckUtils.isAppAd(adModel)) {
            return adModel.getAppInfo().getDisplayName();
        } else {
            if (adModel.getPrimaryInfo() != null) {
                return adModel.getPrimaryInfo().getName();
            } else if (adModel.getFallbackInfo() != null) {
                return adModel.getFallbackInfo().getName();
            } else {
                return "";
            }
        }
    }

    /**
     * 按钮透明度计算
     * @return 按钮透明度百分比
     */
    @Override
    public String getBtnAlpha() {
        // Starts from the base class value. When that value is empty or equals a decoded marker,
        // the result is only this view's button alpha percent. Otherwise the percent is appended
        // after a decoded separator, so the base value and this view's value are both kept.
        String btnAlpha = super.getBtnAlpha();
        if ((XorDecoder.decode(new byte[]{}, 185).equals(btnAlpha) || TextUtils.isEmpty(btnAlpha))){
            btnAlpha = String.valueOf(ViewTreeUtils.getAlphaPercent(buttonInfo));
        }else {
            btnAlpha = btnAlpha+XorDecoder.decode(new byte[]{}, 108)+ViewTreeUtils.getAlphaPercent(buttonInfo);
        }
        return btnAlpha;
    }

    /**
     * 按钮坐标计算
     * @return 按钮坐标
     */
    @Override
    public String getBtnCoordinate(){
        // Same joining rule as getBtnAlpha, using the button's bounds string. An empty base value
        // is replaced by this view's bounds, and a non-empty one gets them appended after a
        // decoded separator.
        String btnCoordinate = super.getBtnCoordinate();
        if (TextUtils.isEmpty(btnCoordinate)){
            btnCoordinate = ViewTreeUtils.getViewBoundsString(buttonInfo);
        }else {
            btnCoordinate = btnCoordinate+XorDecoder.decode(new byte[]{}, 188)+ViewTreeUtils.getViewBoundsString(buttonInfo);
        }
        return btnCoordinate;
    }

    /**
     * 创建信息布局
     * @param adparams 广告数据
     * @param area 信息区域是否使用区域点击布局
     * @param adName 广告名称
     * @param maxTitleWidth 标题省略最大长度
     * @param maxSourceWidth 发布人省略最大长度
     * @param subtitleLineColor 信息区域字体颜色和分割线颜色
     * @param shadow 信息区域字体是否要添加阴影
     * @return 信息布局
     */
    public LinearLayout createInfoLayout(final AdModel adparams, boolean area, final String adName, int maxTitleWidth, int maxSourceWidth, int subtitleLineColor, boolean shadow){
        // Returns null when the model or its app info is missing, so callers must handle a null
        // layout.
        if (adparams == null || adparams.getAppInfo() == null){
            return null;
        }

        AdBaseLinear infoLayout;
        // Both choices are AdBaseLinear subclasses. area picks which click-handling row type wraps
        // the texts.
        if (area) {
            infoLayout = new AreaClickAdLinear(mContext);
        } else {
            infoLayout = new AreaClickAdView(mContext);
        }

        infoLayout.setOrientation(LinearLayout.HORIZONTAL);

        final AdAppInfo appInfo = adparams.getAppInfo();

        // A single LayoutParams object is shared by every divider in the row. Each divider is 0.5
        // dip wide (not scaled), 10 × mScale dip tall, with dip4Px margins on both sides.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.height = DensityUtils.dip2px(mContext,10 * mScale);
        lp.width = DensityUtils.dip2px(mContext,0.5f);
        lp.leftMargin = lp.rightMargin = dip4Px;
        // Truncated to an int. For example, mScale 1.5 gives 13.5, so the text is 13 dip.
        int subTextSize = (int) (9 * mScale);

        TextView tvSource;
        View dtvSource;

        // The app name and its trailing divider appear only when the name is non-empty. The name
        // is cut with an ellipsis once it reaches maxTitleWidth pixels.
        if (!TextUtils.isEmpty(appInfo.getAppName())){
            TextView tvAppname = new TextView(mContext);
            tvAppname.setIncludeFontPadding(false);
            tvAppname.setSingleLine();
            tvAppname.setEllipsize(TextUtils.TruncateAt.END);
            tvAppname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, subTextSize);
            tvAppname.setTextColor(subtitleLineColor);
            tvAppname.setMaxWidth(maxTitleWidth);
            tvAppname.setText(appInfo.getAppName());
            infoLayout.addView(tvAppname);

            if (shadow) {
                // Shadow with radius 4, no x offset and a y offset of 4, in black at alpha 0x4D
                // (77 of 255, about 30%).
                tvAppname.setShadowLayer(4.0f, 0, 4.0f, 0x4D000000);
            }

            View dtvAppname = new View(mContext);
            dtvAppname.setBackgroundColor(subtitleLineColor);
            infoLayout.addView(dtvAppname, lp);
        }

        // The publisher and its divider appear only when the publisher is non-empty. The text is a
        // decoded label followed by the publisher, ellipsized at maxSourceWidth.
        if (!TextUtils.isEmpty(appInfo.getPublisher())){
            tvSource = new TextView(mContext);
            tvSource.setIncludeFontPadding(false);
            tvSource.setSingleLine();
            tvSource.setEllipsize(TextUtils.TruncateAt.END);
            tvSource.setTextSize(TypedValue.COMPLEX_UNIT_DIP, subTextSize);
            tvSource.setTextColor(subtitleLineColor);
            tvSource.setMaxWidth(maxSourceWidth);
            String sourceText = StringDecryptor.decryptString(new byte[]{}, 148) + appInfo.getPublisher();
            tvSource.setText(sourceText);
            infoLayout.addView(tvSource);
            if (shadow) {
                tvSource.setShadowLayer(4.0f, 0, 4.0f, 0x4D000000);
            }

            dtvSource = new View(mContext);
            dtvSource.setBackgroundColor(subtitleLineColor);
            infoLayout.addView(dtvSource, lp);
        }

        // The three link texts are always added, whether or not the name and publisher exist. Each
        // click handler sets popupOffset before calling showPopupWindow, because showPopupWindow
        // reads that field to choose the tab.
        TextView tvInformation = new TextView(mContext);
        tvInformation.setIncludeFontPadding(false);
        tvInformation.setSingleLine();
        tvInformation.setEllipsize(TextUtils.TruncateAt.END);
        tvInformation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, subTextSize);
        tvInformation.setTextColor(subtitleLineColor);
        tvInformation.setText(XorDecoder.decode(new byte[]{}, 192));
        tvInformation.setPaintFlags(tvInformation.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
        tvInformation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupOffset = 0;
                AdReportUtil.reportInfoClick(adparams, adName);
                showPopupWindow();
            }
        });
        infoLayout.addView(tvInformation);

        View dtvInformation = new View(mContext);
        dtvInformation.setBackgroundColor(subtitleLineColor);
        infoLayout.addView(dtvInformation, lp);

        TextView tvHelper = new TextView(mContext);
        tvHelper.setIncludeFontPadding(false);
        tvHelper.setSingleLine();
        tvHelper.setEllipsize(TextUtils.TruncateAt.END);
        tvHelper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, subTextSize);
        tvHelper.setTextColor(subtitleLineColor);
        tvHelper.setText(StringDecryptor.decryptString(new byte[]{}, 249));
        tvHelper.setPaintFlags(tvHelper.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
        tvHelper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Second link, opening tab 1.
                popupOffset = 1;
                AdReportUtil.reportInfoClick(adparams, adName);
                showPopupWindow();
            }
        });
        infoLayout.addView(tvHelper);

        // Dividers follow the information and helper links but not the permission link, so the row
        // ends on text.
        View dtvHelper = new View(mContext);
        dtvHelper.setBackgroundColor(subtitleLineColor);
        infoLayout.addView(dtvHelper, lp);

        TextView tvPermission = new TextView(mContext);
        tvPermission.setIncludeFontPadding(false);
        tvPermission.setSingleLine();
        tvPermission.setEllipsize(TextUtils.TruncateAt.END);
        tvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, subTextSize);
        tvPermission.setTextColor(subtitleLineColor);
        tvPermission.setText(XorDecoder.decode(new byte[]{}, 148));
        tvPermission.setPaintFlags(tvPermission.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
        tvPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Third link, opening tab 2.
                popupOffset = 2;
                AdReportUtil.reportInfoClick(adparams, adName);
                showPopupWindow();
            }
        });
        infoLayout.addView(tvPermission);
        // The widget listener covers taps on the row. The three link texts have their own click
        // listeners, so their taps go to those listeners.
        infoLayout.setOnADWidgetClickListener(mWidgetClickListener);

        // The link shadows use the same parameters as the name and publisher shadows. They are
        // applied after all views have been added.
        if (shadow) {
            tvPermission.setShadowLayer(4.0f, 0, 4.0f, 0x4D000000);
            tvHelper.setShadowLayer(4.0f, 0, 4.0f, 0x4D000000);
            tvInformation.setShadowLayer(4.0f, 0, 4.0f, 0x4D000000);
        }

        return infoLayout;
    }

    @Override
    public GradientDrawable createBackground(float[] radii) {
        // Keeps the base drawable's shape and replaces its fill with a color parsed from a decoded
        // string. Color.parseColor throws IllegalArgumentException if that string is not a valid
        // color.
        GradientDrawable dm = super.createBackground(radii);
        dm.setColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 160)));
        return  dm;
    }

    @Override
    public AdTagView createAdTagView(Context context) {
        // Text size is 10 × mScale truncated to an int. Horizontal padding is 4 × mScale dip, with
        // no vertical padding.
        AdTagView tagView = new AdTagView(getContext());
        tagView.setTextStyle((int) (10 * mScale), -1);
        int dm = DensityUtils.dip2px(getContext(), 4 * mScale);
        tagView.setPadding(dm , 0, dm, 0);
        return tagView;
    }

    @Override
    public LinearLayout createBottomLayoutDefault(AdModel adModel, AdParams adParams) {
        // Uses 4 dip, not scaled, for every corner. setCornerRadii takes eight values, an x/y pair
        // for each of the four corners.
        float radii = DensityUtils.dip2px(getContext(), 4f);
        float[] floats = new float[]{radii, radii, radii, radii, radii, radii, radii, radii};
        return createRoundedBottomLayout(adModel, adParams, floats);
    }

    /**
     * View.post moves both callbacks onto the UI thread before the frame is touched. A null frame
     * makes each update do nothing.
     */
    public void loadImageInto(final AdBaseFrame frame, String url) {
        ImageLoader.getInstance().load(url, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String s, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (frame != null) {
                            frame.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onGifLoaded(String s, final byte[] bytes, final File file) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (frame != null) {
                            // The GIF overlay color is set before the GIF data is handed to the
                            // frame.
                            frame.setGifRoundWithOverlayColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 142)));
                            frame.setGifData(bytes, file);
                        }
                    }
                });
            }
        });
    }

    /**
     * 创建使用默认圆角的底部布局
     *
     * @param adModel        广告model
     * @param adParams        广告加载请求参数
     * @param showCloseButton 是否显示关闭按钮
     * @return 底部布局
     */
    public LinearLayout buildBottomLayout(AdModel adModel, AdParams adParams, boolean showCloseButton) {
        // Passing null radii makes createBottomLayout fall back to the default 4 dip rounded
        // layout.
        return createBottomLayout(adModel, adParams, showCloseButton, null);
    }

    /**
     * @param adModel 广告数据
     * @param adParams 广告加载请求参数
     * @param showCloseButton 是否显示关闭按钮
     * @param radii 底部布局背景颜色的圆角，为null时使用默认样式
     * @return 底部布局
     */
    public LinearLayout createBottomLayout(AdModel adModel, AdParams adParams, boolean showCloseButton, float[] radii) {
        LinearLayout bottom = new LinearLayout(getContext());
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);

        // The bottom bar's content is a fixed 15 dip tall (not scaled), wraps its width and is
        // centered.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mContext, 15f));
        params.gravity = Gravity.CENTER;
        // Null or empty radii select the default layout. Otherwise the caller's radii go to
        // createRoundedBottomLayout and must suit setCornerRadii, which needs eight values.
        if (radii == null || radii.length == 0) {
            bottom.addView(createBottomLayoutDefault(adModel, adParams), params);
        } else {
            bottom.addView(createRoundedBottomLayout(adModel, adParams, radii), params);
        }

        if (showCloseButton) {
            // The close button gets a 7 × mScale dip left margin and a 13.67 × mScale dip right
            // margin. For example, with mScale 1 these are the pixel sizes of 7 and 13.67 dip.
            int left = DensityUtils.dip2px(getContext(), 7 * mScale);
            int right = DensityUtils.dip2px(getContext(), 13.67f * mScale);

            RelativeLayout close = createCloseButton(true);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(left, 0, right, 0);
            bottom.addView(close, lp);
        }

        return bottom;
    }

    /**
     * Every call builds a new layout and stores it in mCloseLayout, replacing any earlier one.
     * With bg true it gets 2 dip padding, a 4 dip rounded background and an 11.3 dp icon. With bg
     * false it gets 6 dip padding, no background and an 8 dp icon.
     */
    public RelativeLayout createCloseButton(boolean bg) {
        int padding = DensityUtils.dip2px(getContext(), bg ? 2F : 6f);
        mCloseLayout = new RelativeLayout(getContext());
        if (bg) {
            float r = DensityUtils.dip2px(getContext(), 4f);
            float[] floats = new float[]{r, r, r, r, r, r, r, r};
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 203)));
            gradientDrawable.setCornerRadii(floats);
            mCloseLayout.setBackgroundDrawable(gradientDrawable);
        }
        mCloseLayout.setPadding(padding, padding, padding, padding);
        mCloseLayout.setContentDescription(XorDecoder.decode(new byte[]{}, 24));

        ImageView close = new ImageView(getContext());
        Drawable closeDrawable = ImageUtils.getDrawable(getContext(), bg ? XorDecoder.decode(new byte[]{}, 107) : StringDecryptor.decryptString(new byte[]{}, 131));
        close.setImageDrawable(closeDrawable);

        int size = DensityUtils.dp2px(getContext(), bg ? 11.3f : 8f);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        mCloseLayout.addView(close, lp);

        mCloseLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCloseClickListener is read when the tap happens, not when the button is built,
                // so the listener set at tap time is the one called.
                mCloseClickListener.onClick(v);
            }
        });

        return mCloseLayout;
    }

    @Override
    public LinearLayout createRatingLayout(AdAppInfo appInfo) {
        // Returns null for null app info. The method also reads mAdModel, so the model must be set
        // before this is called.
        if (appInfo == null) {
            return null;
        }

        LinearLayout ratingLayout = new LinearLayout(mContext);
        ratingLayout.setOrientation(LinearLayout.HORIZONTAL);
        ratingLayout.setGravity(Gravity.CENTER_VERTICAL);

        // The rating, divider, publish info and second divider are added only when the model asks
        // to show app details. The size text after this block is always added.
        if (mAdModel.isShowAppDetail()) {
            Bitmap bitmapRating = ImageUtils.getBitmap(mContext, XorDecoder.decode(new byte[]{}, 208));
            ImageView imgRating = new ImageView(mContext);
            int size = DensityUtils.dp2px(mContext, 9 * mScale);
            LinearLayout.LayoutParams lprator = new LinearLayout.LayoutParams(size, size);
            imgRating.setImageBitmap(bitmapRating);
            ratingLayout.addView(imgRating, lprator);

            TextView tvRating = new TextView(getContext());
            tvRating.setTextColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 216)));
            tvRating.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * mScale);
            // Rounds the score to one decimal place. For example, 4.26 × 10 = 42.6 rounds to 43,
            // and 43 / 10 gives 4.3.
            tvRating.setText(String.valueOf(Math.round(appInfo.getScore() * 10F) / 10F));
            LinearLayout.LayoutParams lprator2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lprator2.setMargins(DensityUtils.dip2px(getContext(), 1 * mScale), 0, 0, 0);
            ratingLayout.addView(tvRating, lprator2);

            View dtvTime = new View(getContext());
            dtvTime.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 6)));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1f), dip6Px);
            lp.setMargins(dip6Px, 0, dip6Px, 0);
            ratingLayout.addView(dtvTime, lp);

            TextView tvPublish = new TextView(getContext());
            tvPublish.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 54)));
            tvPublish.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * mScale);
            tvPublish.setText(getPublishInfo(appInfo));
            tvPublish.setLines(1);
            Drawable drawable = ImageUtils.getDrawable(mContext, XorDecoder.decode(new byte[]{}, 34));
            if (drawable != null) {
                // The drawable's minimum width and intrinsic height are treated as dip values and
                // converted to pixels for its bounds.
                drawable.setBounds(0, 0, DensityUtils.dip2px(getContext(), drawable.getMinimumWidth()),
                        DensityUtils.dip2px(getContext(), drawable.getIntrinsicHeight()));
                tvPublish.setCompoundDrawables(drawable, null, null, null);//只设置最左边的图
                tvPublish.setCompoundDrawablePadding(dip4Px);
            }
            ratingLayout.addView(tvPublish);

            View dtvPublish = new View(getContext());
            dtvPublish.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 149)));
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1f), dip6Px);
            lp3.setMargins(dip6Px, 0, dip6Px, 0);
            ratingLayout.addView(dtvPublish, lp3);
        }

        TextView tvDownCount = new TextView(mContext);
        tvDownCount.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 32)));
        tvDownCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * mScale);
        // Integer division drops the remainder. For example, a size of 5120 shows 5 followed by a
        // decoded suffix, and any size below 1024 shows 0.
        tvDownCount.setText(appInfo.getSize() / 1024L + StringDecryptor.decryptString(new byte[]{}, 177));
        tvDownCount.setLines(1);
        ratingLayout.addView(tvDownCount);
        return ratingLayout;
    }

    @Override
    public JSONObject getBtnCompntInfo() {
        // Builds the component info from buttonInfo, the same view used for the alpha and
        // coordinate reports.
        return ClickReporter.buildComponentInfo(buttonInfo);
    }
}
