/*
 * Binds one ad's data to named nodes of a virtual-view tree and switches that tree between a
 * background state and a content state. bindViews must run first: it finds nodes by name and
 * caches them in fields. Every later method null-checks those fields, so a node absent from the
 * template is skipped. bindAd stores the ad and its routing values and may start an icon blur
 * whose result lands in blurBitmap, which showBackground reads later. The static accessors let the
 * anonymous callbacks reach private state.
 */
package com.vivo.mobilead.unified.base.view.card;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdImage2;
import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.advv.vaf.virtualview.view.text.TextBase;
import com.vivo.mobilead.cache.CacheManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;
import com.vivo.mobilead.unified.base.widget.AdTextView;
import com.vivo.mobilead.unified.base.widget.ContentView;
import com.vivo.mobilead.unified.base.widget.RatingView;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.ImageUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ScreenUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

public class AdViewBinder {

    /**
     * Package-private. In bindViews its native view gets a touch listener that turns a completed
     * tap into RewardVideoView.onReturnClick.
     */
    NativeText clickView;
    private Context context;
    private AdModel adModel;
    private ViewBase closeView;
    private AdTextView downloadButton;
    private RatingView ratingView;
    private NativeText scoreText;
    private NativeText titleText;
    private NativeImage iconImage;
    private ViewBase infoView;
    private ViewBase bgView;
    private ContentView contentView;
    private NativeText descText;
    private NativeImage logoImage;
    /**
     * Written from the blur callback, which may fire after showBackground has already run.
     * showBackground uses it only while it is non-null and not recycled.
     */
    private Bitmap blurBitmap;
    private BackUrlInfo backUrlInfo;
    private int sourceType;
    private int position;
    private String adId;
    private CardCallback callback;
    private boolean downloadAd;
    private boolean landscape;
    private boolean muted;

    public AdViewBinder(Context context) {
        this.context = context;
    }

    /**
     * These static helpers give the anonymous blur callback in blurIcon access to private members.
     * setBlurBitmap stores the bitmap and returns the same one, and isContextFinishing forwards to
     * checkActivityFinishing.
     */
    public static void blurIconOf(AdViewBinder adViewBinder, Bitmap bitmap) {
        adViewBinder.blurIcon(bitmap);
    }

    public static Bitmap setBlurBitmap(AdViewBinder adViewBinder, Bitmap bitmap) {
        adViewBinder.blurBitmap = bitmap;
        return bitmap;
    }

    public static Context getContextOf(AdViewBinder adViewBinder) {
        return adViewBinder.context;
    }

    public static boolean isContextFinishing(AdViewBinder adViewBinder, Context context2) {
        return adViewBinder.checkActivityFinishing(context2);
    }

    private void loadIconIfNeeded() {
        // Blur loading starts only when AdDataUtils returns an empty icon URL for the current ad.
        // With a non-empty URL this does nothing.
        if (TextUtils.isEmpty(AdDataUtils.getIconUrl(this.adModel))) {
            loadIcon(this.adModel);
        }
    }

    public void setContentVisible(boolean z) {
        ContentView contentView2 = this.contentView;
        if (contentView2 != null) {
            contentView2.setVisible(z);
        }
    }

    public void resumeContent() {
        ContentView contentView2 = this.contentView;
        if (contentView2 != null) {
            contentView2.resume();
        }
    }

    public void bindDownload() {
        AdTextView adTextView = this.downloadButton;
        if (adTextView != null) {
            adTextView.bindAd(this.adModel);
        }
    }

    public void showContentWithAd() {
        ContentView contentView2 = this.contentView;
        if (contentView2 != null) {
            // Passes on the values stored by bindAd. Before bindAd these are still nulls and
            // zeros.
            contentView2.bind(this.adModel, this.adId, this.backUrlInfo, this.sourceType, this.position);
        }
    }

    public void pauseContent() {
        ContentView contentView2 = this.contentView;
        if (contentView2 != null) {
            contentView2.pause();
        }
    }

    public void showClickView() {
        ViewBase viewBase = this.clickView;
        if (viewBase != null) {
            viewBase.setVisibility(1);
        }
    }

    /**
     * Switches to the background state: closeView and bgView go to visibility 1 and contentView to
     * 2, then bgView is painted with the best bitmap available.
     */
    public void showBackground() {
        Paint paint = null;
        ViewBase viewBase = this.closeView;
        if (viewBase != null) {
            viewBase.setVisibility(1);
        }
        ViewBase viewBase2 = this.bgView;
        if (viewBase2 != null) {
            viewBase2.setVisibility(1);
        }
        ContentView contentView2 = this.contentView;
        if (contentView2 != null) {
            contentView2.setVisibility(2);
        }
        // adModel is dereferenced without a check, so bindAd must have run before this.
        AdImage2 iconImage2 = this.adModel.getImage2();
        String url = iconImage2 == null ? "" : iconImage2.getUrl();
        Bitmap bitmap = null;
        Bitmap bitmap2 = this.blurBitmap;
        // Bitmap choice: a usable blurBitmap wins. Otherwise the cached image for image2's URL is
        // used, and if that is missing or the URL is empty, an asset bitmap from ImageUtils.
        if (bitmap2 == null || bitmap2.isRecycled()) {
            if (!TextUtils.isEmpty(url)) {
                bitmap = CacheManager.getInstance().getBitmap(url);
            }
            if (bitmap == null) {
                bitmap = ImageUtils.loadBitmap(this.context, StringDecryptor.decryptString(new byte[]{}, 4));
            }
        } else {
            bitmap = this.blurBitmap;
        }
        // If all three sources yield null, bgView keeps its current look. Example: a 1080×1920
        // bitmap on a portrait screen has height ≥ width, so it is drawn through a repeating
        // BitmapShader, while a 1920×1080 bitmap on the same screen goes to setBackgroundImg. A
        // square bitmap takes the shader in both orientations.
        if (bitmap != null) {
            // Tile the image only when its orientation matches the screen's
            if (ScreenUtils.isPortrait(this.context)) {
                if (bitmap.getHeight() >= bitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else {
                if (bitmap.getHeight() <= bitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            }
            ViewBase viewBase3 = this.bgView;
            if (viewBase3 != null) {
                if (paint != null) {
                    viewBase3.setShaderPaint(paint);
                } else {
                    viewBase3.setBackgroundImg(bitmap);
                }
            }
        }
    }

    /**
     * Reverses showBackground for bgView and contentView: the content goes to visibility 1, is put
     * in mode 0 and shown. closeView is at visibility 1 in both states.
     */
    public void startContent() {
        ViewBase viewBase = this.closeView;
        if (viewBase != null) {
            viewBase.setVisibility(1);
        }
        ViewBase viewBase2 = this.bgView;
        if (viewBase2 != null) {
            viewBase2.setVisibility(2);
        }
        ContentView contentView2 = this.contentView;
        if (contentView2 != null) {
            contentView2.setVisibility(1);
            this.contentView.setMode(0);
            this.contentView.show();
        }
    }

    /**
     * With appInfo present, this fills the rating, score, title and icon nodes, writing text or
     * images only where the template left them empty. Without appInfo it hides the rating, score,
     * info, title and icon nodes instead. A null adModel changes nothing.
     */
    public void bindAdInfo(Context context2) {
        if (this.adModel != null) {
            AdAppInfo appInfo = this.adModel.getAppInfo();
            if (appInfo != null) {
                // Example: a score of 3.2 becomes 4.0, 5.6 becomes 5.0 and 4.5 passes through. NaN
                // fails both comparisons and also passes through unchanged.
                float score = appInfo.getScore();
                // Keep the rating within 4 to 5
                if (score < 4.0f) {
                    score = 4.0f;
                }
                if (score > 5.0f) {
                    score = 5.0f;
                }
                RatingView ratingView2 = this.ratingView;
                if (ratingView2 != null) {
                    ratingView2.setRating(score);
                }
                TextBase textBase = this.scoreText;
                if (textBase != null && com.vivo.advv.TextUtils.isEmpty(textBase.getText())) {
                    // String.valueOf(4.0f) gives "4.0", so a score clamped up to the minimum shows
                    // as 4.0.
                    this.scoreText.setText(String.valueOf(score));
                }
                TextBase textBase2 = this.titleText;
                if (textBase2 != null && com.vivo.advv.TextUtils.isEmpty(textBase2.getText())) {
                    String downloadCountText = appInfo.getDownloadCountText();
                    if (!com.vivo.advv.TextUtils.isEmpty(downloadCountText)) {
                        // A fixed suffix from StringDecryptor is appended. An empty download-count
                        // text leaves the title as it was.
                        this.titleText.setText(downloadCountText + StringDecryptor.decryptString(new byte[]{}, 31));
                    }
                }
                ImageBase imageBase = this.iconImage;
                if (imageBase != null && com.vivo.advv.TextUtils.isEmpty(imageBase.getSrc())) {
                    // The asset drawable from ImageUtils is used only when the template set no
                    // icon source.
                    Drawable drawable = ImageUtils.getAssetDrawable(context2, StringDecryptor.decryptString(new byte[]{}, 83));
                    this.iconImage.setImageDrawable(drawable, true);
                }
                return;
            }
            ViewBase viewBase = this.ratingView;
            if (viewBase != null) {
                viewBase.setVisibility(2);
            }
            ViewBase viewBase2 = this.scoreText;
            if (viewBase2 != null) {
                viewBase2.setVisibility(2);
            }
            ViewBase viewBase3 = this.infoView;
            if (viewBase3 != null) {
                viewBase3.setVisibility(2);
            }
            ViewBase viewBase4 = this.titleText;
            if (viewBase4 != null) {
                viewBase4.setVisibility(2);
            }
            ViewBase viewBase5 = this.iconImage;
            if (viewBase5 != null) {
                viewBase5.setVisibility(2);
            }
        }
    }

    public void showClickArea() {
        ViewBase viewBase = this.clickView;
        if (viewBase != null) {
            viewBase.setVisibility(1);
        }
    }

    /**
     * Caches template nodes by name, and a null tree does nothing. Each typed field is assigned
     * only when the found node has the expected class, so a missing or differently typed node
     * leaves the field as it was (null on first call). closeView and bgView start at visibility 0,
     * not the 1 or 2 used by the show and hide methods.
     */
    public void bindViews(final RewardVideoView rewardVideoView, ViewBase viewBase) {
        if (viewBase != null) {
            this.closeView = viewBase.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 212));
            this.bgView = viewBase.findViewBaseByName(XorDecoder.decryptString(new byte[]{}, 19));
            ViewBase viewBase2 = this.closeView;
            if (viewBase2 != null) {
                viewBase2.setVisibility(0);
            }
            ViewBase viewBase3 = this.bgView;
            if (viewBase3 != null) {
                viewBase3.setVisibility(0);
            }
            ViewBase findViewBaseByName = viewBase.findViewBaseByName(XorDecoder.decryptString(new byte[]{}, 180));
            if (findViewBaseByName instanceof ContentView) {
                this.contentView = (ContentView) findViewBaseByName;
            }
            // The description text, the logo image and a node to hide are searched only inside
            // this container node, not across the whole tree.
            ViewBase findViewBaseByName2 = viewBase.findViewBaseByName(XorDecoder.decryptString(new byte[]{}, 235));
            if (findViewBaseByName2 != null) {
                ViewBase findViewBaseByName3 = findViewBaseByName2.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 141));
                if (findViewBaseByName3 instanceof NativeText) {
                    this.descText = (NativeText) findViewBaseByName3;
                }
                ViewBase findViewBaseByName4 = findViewBaseByName2.findViewBaseByName(XorDecoder.decryptString(new byte[]{}, 205));
                if (findViewBaseByName4 instanceof NativeImage) {
                    this.logoImage = (NativeImage) findViewBaseByName4;
                }
                ViewBase findViewBaseByName5 = findViewBaseByName2.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 182));
                if (findViewBaseByName5 != null) {
                    findViewBaseByName5.setVisibility(2);
                }
            }
            ViewBase findViewBaseByName6 = viewBase.findViewBaseByName(XorDecoder.decryptString(new byte[]{}, 183));
            if (findViewBaseByName6 instanceof NativeText) {
                this.clickView = (NativeText) findViewBaseByName6;
                final NativeText nativeText = this.clickView;
                View nativeView = this.clickView.getNativeView();
                if (nativeView != null) {
                    // The listener consumes ACTION_DOWN (0) whenever the node is clickable or
                    // click2, which keeps the rest of the gesture coming here. On ACTION_UP (1) it
                    // calls onReturnClick if a RewardVideoView was given and consumes the event
                    // either way. Every other action, and any event while the node is neither,
                    // returns false so the view's own handling runs.
                    nativeView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            // Clickability is read on each event, so a change made after binding
                            // takes effect without rebinding.
                            boolean z = nativeText.isClickable() || nativeText.isClick2();
                            if (motionEvent.getAction() != 0) {
                                if (motionEvent.getAction() == 1 && z) {
                                    if (rewardVideoView != null) {
                                        rewardVideoView.onReturnClick();
                                    }
                                    return true;
                                }
                            } else if (z) {
                                return true;
                            }
                            return false;
                        }
                    });
                }
                // A default label is written only when the template gave the node no text.
                if (com.vivo.advv.TextUtils.isEmpty(nativeText.getText())) {
                    nativeText.setText(XorDecoder.decryptString(new byte[]{}, 191));
                }
            }
            ViewBase findViewBaseByName7 = viewBase.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 7));
            if (findViewBaseByName7 instanceof AdTextView) {
                this.downloadButton = (AdTextView) findViewBaseByName7;
            }
            ViewBase findViewBaseByName8 = viewBase.findViewBaseByName(XorDecoder.decryptString(new byte[]{}, 132));
            if (findViewBaseByName8 instanceof RatingView) {
                this.ratingView = (RatingView) findViewBaseByName8;
            }
            ViewBase findViewBaseByName9 = viewBase.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 32));
            if (findViewBaseByName9 instanceof NativeText) {
                this.scoreText = (NativeText) findViewBaseByName9;
            }
            ViewBase findViewBaseByName10 = viewBase.findViewBaseByName(XorDecoder.decryptString(new byte[]{}, 77));
            if (findViewBaseByName10 instanceof NativeText) {
                this.titleText = (NativeText) findViewBaseByName10;
            }
            ViewBase findViewBaseByName11 = viewBase.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 46));
            if (findViewBaseByName11 instanceof NativeImage) {
                this.iconImage = (NativeImage) findViewBaseByName11;
            }
            // Stored without a type check. bindAdInfo only ever hides it.
            this.infoView = viewBase.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 54));
        }
    }

    public void hideBackground() {
        ViewBase viewBase = this.closeView;
        if (viewBase != null) {
            viewBase.setVisibility(2);
        }
    }

    public void setContentEnabled(boolean z) {
        ContentView contentView2 = this.contentView;
        if (contentView2 != null) {
            contentView2.setEnabled(z);
        }
    }

    public void setContentAllowed(boolean z) {
        ContentView contentView2 = this.contentView;
        if (contentView2 != null) {
            contentView2.setAllowed(z);
        }
    }

    public boolean isClickViewShown() {
        ViewBase viewBase = this.clickView;
        return viewBase != null && viewBase.getVisibility() == 1;
    }

    public void setContentState(int i) {
        ContentView contentView2 = this.contentView;
        if (contentView2 != null) {
            contentView2.setState(i);
        }
    }

    /**
     * Stores the ad and the routing values that showContentWithAd later passes on. adModel2 must
     * be non-null because ensureLoaded is called on it directly. ensureLoaded runs before
     * loadIconIfNeeded reads icon and image data from the model.
     */
    public void bindAd(AdModel adModel2, String str, BackUrlInfo backUrlInfo2, int i, int i2) {
        this.adModel = adModel2;
        this.backUrlInfo = backUrlInfo2;
        this.adId = str;
        this.adModel.ensureLoaded();
        this.sourceType = i;
        this.position = i2;
        loadIconIfNeeded();
    }

    public boolean isIconShown() {
        ViewBase viewBase = this.closeView;
        return viewBase != null && viewBase.getVisibility() == 1;
    }

    /**
     * A null bitmap hides the logo node instead of clearing it. An empty or null str leaves the
     * description text unchanged.
     */
    public void setLogoAndTitle(String str, Bitmap bitmap) {
        if (bitmap != null) {
            ImageBase imageBase = this.logoImage;
            if (imageBase != null) {
                imageBase.setBitmap(bitmap);
            }
        } else {
            ViewBase viewBase2 = this.logoImage;
            if (viewBase2 != null) {
                viewBase2.setVisibility(2);
            }
        }
        if (this.descText != null && !TextUtils.isEmpty(str)) {
            this.descText.setText(str);
        }
    }

    public void setWebCallback(WebCallback webCallback) {
        ContentView contentView2 = this.contentView;
        if (contentView2 != null) {
            contentView2.setWebCallback(webCallback);
        }
    }

    public void destroyContent() {
        ContentView contentView2 = this.contentView;
        if (contentView2 != null) {
            contentView2.destroy();
        }
    }

    /**
     * Only material types 2, 8 and 12 with an image2 entry reach blurIcon. Async-load ads fetch
     * the image through ImageLoader and blur it in the callback. Other ads blur the cached bitmap
     * at once, which may be null and is then ignored by blurIcon.
     */
    private void loadIcon(final AdModel adModel2) {
        int materialType = AdUtils.getMaterialType(adModel2);
        AdImage2 iconImage2 = adModel2.getImage2();
        if (iconImage2 != null) {
            String url = iconImage2.getUrl();
            if (materialType == 2 || materialType == 8 || materialType == 12) {
                if (adModel2.isAsyncLoad()) {
                    ImageLoader.getInstance().load(url, new ImageLoadCallback() {
                        @Override
                        public void onBitmapLoaded(String str, Bitmap bitmap) {
                            AdViewBinder.this.blurIcon(bitmap);
                        }
                    });
                } else {
                    blurIcon(CacheManager.getInstance().getBitmap(url));
                }
            }
        }
    }

    /**
     * Blurs only a non-null, unrecycled bitmap for an ad whose app info has a non-zero blur mode.
     * Example: a 720×1280 bitmap is blurred on a portrait screen (720 ≤ 1280) but skipped in
     * landscape, where the width must be at least the height.
     */
    private void blurIcon(Bitmap bitmap) {
        boolean z;
        if (bitmap != null && !bitmap.isRecycled() && adModel.getAppInfo() != null && adModel.getAppInfo().getBlurMode() != 0) {
            // Blur only when the image's orientation matches the screen's
            if (ScreenUtils.isPortrait(context)) {
                z = bitmap.getWidth() <= bitmap.getHeight();
            } else {
                z = bitmap.getWidth() >= bitmap.getHeight();
            }
            if (z) {
                BlurUtils.blur(bitmap, 1.0f, 20, new BlurUtils.BlurCallback() {
                    @Override
                    public void onBlurSuccess(Bitmap bitmap) {
                        // The result is kept only if the context is not a finishing Activity and
                        // the blurred bitmap is usable. Otherwise blurBitmap keeps its earlier
                        // value and showBackground falls back to the cache or the asset.
                        if (!AdViewBinder.isContextFinishing(AdViewBinder.this, AdViewBinder.getContextOf(AdViewBinder.this))
                                && bitmap != null && !bitmap.isRecycled()) {
                            AdViewBinder.setBlurBitmap(AdViewBinder.this, bitmap);
                        }
                    }

                    @Override
                    public void onBlurFailed() {
                        // Failure is only logged, and showBackground then uses its fallbacks.
                        LogUtil.e(StringDecryptor.decryptString(new byte[]{}, 59), StringDecryptor.decryptString(new byte[]{}, 227));
                    }
                });
            }
        }
    }

    private boolean checkActivityFinishing(Context context2) {
        // Any context that is not an Activity, null included, counts as not finishing.
        if (!(context2 instanceof Activity)) {
            return false;
        }
        return ((Activity) context2).isFinishing();
    }

    public void setCallback(CardCallback callback) {
        this.callback = callback;
    }

    /** Tells the callback when the end card's page has loaded, and when it failed. */
    public void init() {
        // This goes through setWebCallback, which does nothing without a contentView, so init must
        // follow bindViews. callback is read when each event fires, so setCallback may come before
        // or after init. Any error code leads to onDismiss.
        setWebCallback(new WebCallback() {
            @Override
            public void onPageFinished() {
                if (callback != null) {
                    callback.onShown("");
                }
            }

            @Override
            public void onPageError(int errorCode) {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
    }

    public void setDownloadAd(boolean downloadAd) {
        this.downloadAd = downloadAd;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public void setMute(boolean muted) {
        this.muted = muted;
    }

    public void hideCloseButton() {
        ViewBase viewBase = this.clickView;
        if (viewBase != null) {
            viewBase.setVisibility(2);
        }
    }

    /** True while the end card's page shows instead of the video. */
    public boolean isEndVideoActive() {
        ViewBase viewBase = this.contentView;
        return viewBase != null && viewBase.getVisibility() == 1;
    }
}
