/*
 * Builds a vertical ad tile (an icon, a one-line title and a rounded action button) and fills it
 * from an AdModel through bindAdData. Touches on the whole tile are recorded in onTouchEvent, and
 * the tile's click handler then turns the last lift-off coordinates into an AdClickInfo. The icon
 * and the button carry their own click listeners, which stamp the ad style and forward to the
 * single AdWidgetClickListener set through setOnADWidgetItemClickListener. The getters read back
 * the shared TouchInfo that onTouchEvent fills.
 */
package com.vivo.mobilead.unified.base.view.icon;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.ending.view.BackgroundUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache.CacheManager;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.click.ClickBannerView;
import com.vivo.mobilead.unified.base.view.click.JumpClickAdFrame;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ImageUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/**
 * 通用模板视图，支持图标类型广告。
 */
public class NativeIconAdView extends LinearLayout implements S8View, ClickStatusCallback {

    /**
     * Ad style number copied into every AdClickInfo at click time, so a value assigned after
     * initViews still reaches the listeners.
     */
    private int style;

    private AdWidgetClickListener clickListener;
    /**
     * Written by onTouchEvent and read by the three getters, so they report the most recent
     * gesture on the tile itself.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    private String presetString =  XorDecoder.decode(new byte[] {}, 77);
    private String reserveString =  StringDecryptor.decryptString(new byte[] {}, 107);
    private String extraString =  StringDecryptor.decryptString(new byte[] {}, 134);

    private boolean landscape;

    private JumpClickAdFrame iconView;
    private TextView titleView;
    private ClickBannerView tagView;

    /**
     * Coordinates of the last ACTION_UP, view-local and screen-absolute; they keep their old
     * values after a cancelled gesture.
     */
    private float endX;
    private float endY;
    private float rawEndX;
    private float rawEndY;

    public NativeIconAdView(Context context, int style) {
        // The delegating constructor runs initViews before style is set, which only works because
        // the listeners read style lazily when a click happens.
        this(context,null);
        this.style = style;
    }

    public NativeIconAdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NativeIconAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initViews(context);

    }


    /**
     * A null model returns at once and leaves any earlier content in place; otherwise the title
     * and button text are set at once, while the icon may arrive later.
     */
    public void bindAdData(AdModel adModel) {
        if (adModel == null) {
            return;
        }
        String imageUrl = AdDataUtils.getIconUrl(adModel);
        String titleText = AdDataUtils.getTitle(adModel);
        String clickText = AdDataUtils.getButtonText(getContext(),adModel);

        // URLs with this suffix go through the image loader, others come from the cache
        boolean useLoader = !TextUtils.isEmpty(imageUrl) && imageUrl.endsWith(XorDecoder.decode(new byte[] {}, 73));


        // Uses a cached bitmap when present, else a bundled fallback image, so the icon is never
        // left blank on this branch.
        if (!useLoader) {
            Bitmap b = CacheManager.getInstance().getBitmap(imageUrl);
            if (b == null) {
                iconView.setImageBitmap(ImageUtils.loadBitmap(getContext(), XorDecoder.decode(new byte[] {}, 150)));
            } else {
                iconView.setImageBitmap(b);
            }
        } else {
            ImageLoader.getInstance().load(imageUrl, new ImageLoadCallback() {
                @Override
                public void onSuccess(String path, byte[] data, File file) {
                    // post moves the image update onto the view's UI-thread message queue before
                    // the frame is touched.
                    NativeIconAdView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            iconView.setImageData(data,file);
                        }
                    });

                }

                @Override
                public void onError(VivoAdError error) {
                    NativeIconAdView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // A failed load shows the fallback image, again posted to the UI
                            // thread.
                            iconView.setImageBitmap(ImageUtils.loadBitmap(NativeIconAdView.this.getContext(), XorDecoder.decode(new byte[] {}, 103)));
                        }
                    });
                }
            });
        }


        titleView.setText(titleText);
        tagView.setText(clickText);
    }

    /**
     * Only one listener is kept, and a later call replaces it; with null, all clicks are ignored.
     */
    public void setOnADWidgetItemClickListener(AdWidgetClickListener l) {
        clickListener = l;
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
     * landscape is read once here, so the icon size and button margin follow the orientation at
     * construction time, not later rotations.
     */
    private void initViews(Context context) {
        landscape = DensityUtils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // A bare AdClickInfo is made first so the listener still gets a non-null
                    // object if create or report throws.
                    AdClickInfo adClickInfo = new AdClickInfo();
                    try {
                        // The float coordinates are cut toward zero by the casts, so an ACTION_UP
                        // at x = 12.7 is reported as 12.
                        adClickInfo = AdClickInfo.create(
                                (int) rawEndX,
                                (int) rawEndY,
                                (int) endX,
                                (int) endY,
                                false,
                                ClickMode.CLICK
                        ).setStyle(style).setHandlerJump(NativeManager.getInstance().handlerJump(v))
                                .setArea(NativeManager.getInstance().getArea(v));

                        ClickReporter.report(v,adClickInfo);
                    } catch (Throwable e) {
                    }
                    clickListener.onClick(v, adClickInfo);
                }
            }
        });

        iconView = new JumpClickAdFrame(context, DensityUtils.dip2px(context, 13));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams lp;
        // The icon is a square of 58.3 dp in landscape and 48.6 dp in portrait, converted to
        // pixels for the current density.
        if (landscape) {
            lp = new LayoutParams(
                    DensityUtils.dip2px(context, 58.3f),
                    DensityUtils.dip2px(context, 58.3f)
            );
        } else {
            lp = new LayoutParams(
                    DensityUtils.dip2px(context, 48.6f),
                    DensityUtils.dip2px(context, 48.6f)
            );
        }
        // Clicks on the icon are handled by the frame itself, which fills its own AdClickInfo;
        // this view only adds the style.
        iconView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View v, AdClickInfo adClickInfo) {
                if (clickListener != null) {
                    adClickInfo.setStyle(style);
                    clickListener.onClick(v, adClickInfo);
                }
            }
        });


        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // Caps the title at about five ems on one line, cutting longer text with a trailing
        // ellipsis.
        titleView.setMaxEms(5);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.parseColor( StringDecryptor.decryptString(new byte[] {}, 96)));
        LayoutParams lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp3.topMargin =DensityUtils.dip2px(context, 6);

        tagView = new ClickBannerView(context);
        tagView.setBackground(BackgroundUtils.createRoundBackground(context, 12f, StringDecryptor.decryptString(new byte[] {}, 220)));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tagView.setTextColor(Color.parseColor( XorDecoder.decode(new byte[] {}, 198)));
        tagView.setGravity(Gravity.CENTER);
        tagView.setIncludeFontPadding(false);
        // The button has a fixed size of 67 by 24 dp.
        LayoutParams lp4 = new LayoutParams(
                DensityUtils.dip2px(context, 67),
                DensityUtils.dip2px(context, 24)
        );
        lp4.topMargin = DensityUtils.dip2px(context, 6);
        // The topMargin set just above is replaced here: 8 dp in landscape, 6 dp in portrait.
        if (landscape) {
            lp4.topMargin = DensityUtils.dip2px(context, 8);
        } else {
            lp4.topMargin = DensityUtils.dip2px(context, 6);
        }
        tagView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View v, AdClickInfo adClickInfo) {
                // Unlike the icon's listener, this one drops a null AdClickInfo instead of
                // forwarding it.
                if (clickListener != null && adClickInfo != null) {
                    adClickInfo.setStyle(style);
                    clickListener.onClick(v, adClickInfo);
                }
            }
        });

        // The order of addView calls sets the top-to-bottom order: icon, title, button.
        addView(iconView,lp);
        addView(titleView,lp3);
        addView(tagView,lp4);
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are only recorded here and never consumed, so normal click handling in super
        // still runs.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // These fields are written before super.onTouchEvent, whose ACTION_UP handling
                // leads to the click callback, so that callback sees this gesture's coordinates.
                endX = event.getX();
                endY = event.getY();
                rawEndX = event.getRawX();
                rawEndY = event.getRawY();
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still counts as touched and is timestamped, but it sets no
                // end coordinate.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        return super.onTouchEvent(event);
    }
}
