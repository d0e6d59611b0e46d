/*
 * Builds a tappable ad widget: a fixed-size icon image followed by a framed two-line text label,
 * laid out side by side. Touch events are recorded into TouchInfo and into coordinate fields, and
 * the click listener then turns the lift-off coordinates into an AdClickInfo that is reported and
 * passed to the registered listener. bindAdInfo decides from the ad model whether the label shows
 * text or is hidden. The touch getters answer callers through the same TouchInfo that onTouchEvent
 * fills.
 */
package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FlagUtils;
import com.vivo.mobilead.util.ImageUtils;

public class AdClickView extends LinearLayout implements S4View, ClickStatusCallback {

    private String firstKey = StringDecryptor.decrypt(new byte[]{}, 21);
    private String secondKey = XorDecoder.decode(new byte[]{}, 190);
    private String thirdKey = XorDecoder.decode(new byte[]{}, 143);

    /**
     * Screen-relative and view-relative coordinates of the most recent ACTION_UP, read later by
     * the click listener set in the three-argument constructor.
     */
    private float rawX;
    private float rawY;
    private float localX;
    private float localY;
    /**
     * Shared touch record: written by onTouchEvent and read by getTouchTime, isClicked and
     * isTouchable.
     */
    private final TouchInfo touchInfo = new TouchInfo();
    private ImageView iconView;
    private TextView nameView;
    private ViewGroup container;
    private AdWidgetClickListener downloadListener;

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The coordinates are stored before super.onTouchEvent runs, so the click that the
        // superclass triggers on lift-off already sees this gesture's values.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(motionEvent.getX(), motionEvent.getY());
                break;
            case MotionEvent.ACTION_UP:
                rawX = motionEvent.getRawX();
                rawY = motionEvent.getRawY();
                localX = motionEvent.getX();
                localY = motionEvent.getY();
                touchInfo.setEndCoordinate(motionEvent.getX(), motionEvent.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());

                break;
            // A cancelled gesture still marks the view as touched and stamps the time, but leaves
            // the click coordinates from the previous lift-off unchanged.
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

    public AdClickView(Context context) {
        this(context, null);
    }

    /**
     * Child views are created only here; the one-argument constructor reaches this code too, while
     * calling the three-argument constructor directly leaves iconView, container and nameView
     * null.
     */
    public AdClickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        setOrientation(HORIZONTAL);
        iconView = new ImageView(context);
        iconView.setBackground(new BitmapDrawable(context.getResources(), ImageUtils.loadBitmap(context, StringDecryptor.decrypt(new byte[]{}, 106))));
        // The icon is fixed at 52 by 60 dp, and the label frame is given the same 60 dp height so
        // both line up in the horizontal row.
        LayoutParams params = new LayoutParams(DensityUtils.dp2px(context, 52f), DensityUtils.dp2px(context, 60f));
        addView(iconView, params);

        FrameLayout container = new FrameLayout(context);
        container.setPadding(0, 0, DensityUtils.dip2px(context, 6f), 0);
        this.container = container;
        container.setBackground(new BitmapDrawable(context.getResources(), ImageUtils.loadBitmap(context, XorDecoder.decode(new byte[]{}, 121))));
        addView(container,new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 60f)));

        nameView = new TextView(context);
        nameView.setTextColor(ColorUtils.parseColor(XorDecoder.decode(new byte[]{}, 34)));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        // A 36 dip maximum width with exactly two lines limits the label to a short caption that
        // wraps once inside the frame.
        nameView.setMaxWidth(DensityUtils.dip2px(context, 36f));
        nameView.setLines(2);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.gravity = Gravity.CENTER;
        container.addView(nameView, frameLayoutParams);
    }

    public AdClickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until setDownloadListener has supplied a listener.
                if (downloadListener != null) {
                    // Float coordinates are truncated by the int cast, so a lift-off at raw x
                    // 120.7 is reported as 120.
                    AdClickInfo adClickInfo = AdClickInfo.create((int) rawX, (int) rawY, (int) localX, (int) localY, true, ClickMode.CLICK).withView(v);
                    // The click is reported before the listener is told, so reporting happens even
                    // if the listener throws.
                    ClickReporter.report(v, adClickInfo);
                    downloadListener.onClick(v, adClickInfo);
                }
            }
        });
    }

    public void setDownloadListener(AdWidgetClickListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        iconView.setScaleType(scaleType);
    }
    /**
     * 绑定广告信息
     *
     * @param model       广告数据
     * @param activityRef 上下文
     */
    public void bindAdInfo(AdModel model, Context activityRef) {
        // On any device that is not a vivo phone the label is always hidden and the model is not
        // read.
        if (!SystemUtils.isVivoPhone()) {
            container.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
            return;
        }

        if (model != null) {
            String mIconText = "";
            boolean mStatus;
            // Fly-out and floating ads skip the flag lookup; a missing AdAppInfo looks up an empty
            // package name.
            if (!model.isFlyOutAd() && !model.isFloatingAd()) {
                AdAppInfo appInfo = model.getAppInfo();
                String packageName = appInfo == null ? "" : appInfo.getPackageName();
                mStatus = FlagUtils.hasFlag(activityRef, packageName);
            } else {
                mStatus = false;
            }
            // Text is taken only when the flag is unset and the ad is none of fly-out, floating or
            // mini-app. For example, a fly-out ad leaves mIconText empty, so the label is hidden
            // below.
            if (!mStatus && !model.isFlyOutAd() && !model.isFloatingAd() && !model.isMiniAppAd()) {
                AdDetail adDetail = model.getAdDetail();
                // The icon text is used only when AdDataUtils accepts the detail and it is
                // non-null.
                if (AdDataUtils.isValid(adDetail) && adDetail != null) {
                    mIconText = adDetail.getIconText();
                }
            }


            // Both the frame and the text are hidden together so no empty background box remains
            // beside the icon.
            if (!TextUtils.isEmpty(mIconText)) {
                nameView.setText(mIconText);
            } else {
                container.setVisibility(View.GONE);
                nameView.setVisibility(View.GONE);
            }
        } else {
            container.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
        }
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
}
