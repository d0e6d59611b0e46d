/*
 * Wraps an AnimationView as a native virtual-view component that plays an ad animation, takes its
 * settings from template attributes, and turns touches on it into ad clicks. The constructor
 * resolves attribute ids, and the setAttribute overloads fill adType, resourcePath, material and
 * the style numbers. onParseValueFinished then packs these into an AdInfo with an AdStyle, starts
 * a one-time background download of the resource when it is missing from the secondary cache, and
 * builds a ShakeManager for shake-enabled types. bindAd must run after that: it loads the
 * animation from its cache path, sets looping, and wires the shake handler and the touch
 * listeners. Pause, resume and cancel are forwarded to the AnimationView.
 */
package com.vivo.mobilead.unified.base.widget;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial2;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdStyle;
import com.vivo.ad.view.AnimationView;
import com.vivo.ad.view.ShakeHandler;
import com.vivo.ad.view.ShakeManager;
import com.vivo.advv.TextUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.cache.CacheManager;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.network.DownloadRequest;
import com.vivo.mobilead.network.HttpRequester;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.vaf.ClickHandler;
import com.vivo.mobilead.unified.base.vaf.TouchListener;
import com.vivo.mobilead.unified.base.vaf.ViewLayoutUtils;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * <p><b>描述</b>：原生组件 Lottie动画组件</p>
 */

public class LottieView extends NativeViewBase {
    /**
     * 广告数据
     */
    private AdMaterial2 material;
    /**
     * 广告类型
     */
    private int adType = -1;
    /**
     * 动画资源路径
     */
    private String resourcePath;

    /**
     * Default 500; replaced by the int value of the attrAutoPlayId attribute and copied into the
     * AdStyle when parsing finishes.
     */
    private long delayTime = 500;
    /**
     * 每次播放时间间隔
     */
    private long intervalTime = 500;

    /**
     * 位移的偏移量 顶部
     */
    private float marginTop = 10;
    /**
     * 摇一摇时的震动幅度
     */
    private float shakeAmplitude = 15;
    /**
     * 闪扫
     */
    private float paddingSize = 10;

    /**
     * Both default to 5 and are replaced by the float attrOffsetYId and attrOffsetXId attributes;
     * offsetX also becomes the touch threshold in bindAd, scaled by mScaleFactor.
     */
    private float offsetY = 5;
    private float offsetX = 5;

    /**
     * Each holds the id the string loader returns for one attribute name; the setAttribute
     * overloads compare incoming keys against these ids.
     */
    private int attrSourceId;
    private int attrLoopId;
    private int attrAutoPlayId;
    private int attrTextId;
    private int attrMarginTopId;
    private int attrMarginId;
    private int attrPaddingId;
    private int attrStyleId;
    private int attrOffsetYId;
    private int attrOffsetXId;

    /**
     * Rebuilt on every onParseValueFinished and null before the first one; the preload task and
     * bindAd read it through getAdInfo.
     */
    private AdInfo adInfo;
    /**
     * 底层显示view
     */
    private AnimationView animationView;
    private TouchListener touchListener;
    private ClickHandler clickHandler;
    /**
     * Guards the preload so a view starts at most one download task, however often parsing
     * finishes.
     */
    private boolean preloaded;
    /**
     * Non-null only when isShakeEnabled was true at parse finish; otherwise stopShake and
     * triggerShake do nothing.
     */
    private ShakeManager shakeManager;

    /**
     * The AnimationView is made the native view through __mNative, so the framework lays out and
     * draws it in place of a virtual view.
     */
    public LottieView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        animationView = new AnimationView(context.forViewConstruction());
        __mNative = animationView;
        StringLoader stringLoader = context.getStringLoader();
        attrSourceId = stringLoader.getStringId(StringDecryptor.decode(new byte[]{}, 27), false);
        attrTextId = stringLoader.getStringId(XorDecoder.decode(new byte[]{}, 225), false);
        attrAutoPlayId = stringLoader.getStringId(XorDecoder.decode(new byte[]{}, 246), false);
        attrLoopId = stringLoader.getStringId(StringDecryptor.decode(new byte[]{}, 180), false);
        attrMarginTopId = stringLoader.getStringId(XorDecoder.decode(new byte[]{}, 93), false);
        attrMarginId = stringLoader.getStringId(StringDecryptor.decode(new byte[]{}, 90), false);
        attrPaddingId = stringLoader.getStringId(XorDecoder.decode(new byte[]{}, 209), false);
        attrStyleId = stringLoader.getStringId(XorDecoder.decode(new byte[]{}, 59), false);
        attrOffsetYId = stringLoader.getStringId(XorDecoder.decode(new byte[]{}, 145), false);
        attrOffsetXId = stringLoader.getStringId(StringDecryptor.decode(new byte[]{}, 112), false);
    }


    @Override
    public void onParseValueFinished(float fs) {
        super.onParseValueFinished(fs);
        // A fresh AdInfo is built each time; the parsed material is scaled in place with the
        // current mScaleFactor before it is attached.
        AdInfo dynamicInfo = new AdInfo();
        dynamicInfo.setAdType(adType);
        dynamicInfo.setResourcePath(resourcePath);
        if (material != null) {
            material.setScaleFactor(mScaleFactor);
            dynamicInfo.setMaterial(material);
        }
        AdStyle style = new AdStyle();
        style.setScaleFactor(mScaleFactor);
        style.setShakeAmplitude(shakeAmplitude);
        style.setDelayTime(delayTime);
        style.setMarginTop(marginTop);
        style.setIntervalTime(intervalTime);
        style.setPaddingSize(paddingSize);
        style.setOffsetY(offsetY);
        style.setOffsetX(offsetX);
        dynamicInfo.setStyle(style);
        adInfo = dynamicInfo;
        if (!preloaded){
            preloaded = true;
            //预缓存
            TaskExecutor.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdInfo adInfo = getAdInfo(LottieView.this);
                    if (adInfo == null) {
                        return;
                    }
                    String resourcePath = adInfo.getResourcePath();
                    // An empty path leaves preloadSuccess true and skips the download; otherwise
                    // it downloads only when the path is not in the secondary cache.
                    boolean preloadSuccess = true;
                    if (!TextUtils.isEmpty(resourcePath)) {
                        preloadSuccess = CacheManager.getInstance().isInSecondaryCache(resourcePath);
                    }
                    if (!preloadSuccess) {
                        DownloadRequest request = new DownloadRequest(resourcePath, null);
                        HttpRequester requester = new HttpRequester(request);
                        // A failed download is swallowed; bindAd still loads from the cache path
                        // later.
                        try {
                            requester.execute();
                        } catch (RequestException e) {
                        }
                    }
                }
            });
        }
        animationView.setType(dynamicInfo.getAdType());
        // Each call creates a new ShakeManager and hands it to the AnimationView; it is configured
        // from the style just built.
        if (isShakeEnabled()) {
            shakeManager = new ShakeManager(mContext.forViewConstruction());
            shakeManager.setShakeRange(style.getShakeRange());
            shakeManager.setShakeDuration(style.getShakeDuration());
            shakeManager.setMarginTop(style.getMarginTop());
            shakeManager.setShakeAmplitude(style.getShakeAmplitude());
            shakeManager.setOffsetY(style.getOffsetY());
            shakeManager.setShakeInterval(style.getShakeInterval());
            animationView.setShakeManager(shakeManager);
        }

    }


    @Override
    public boolean setAttribute(int key, String value) {
        // The base class gets the key first, so its own attributes always take precedence over the
        // ones below.
        boolean handled = super.setAttribute(key, value);
        if (!handled) {
            if (key == attrSourceId) {
                // String values are kept only when they are expressions: they go into the view
                // cache with a type code (0, 1 or 2) for later evaluation, and literal strings for
                // these keys are ignored because literal numbers arrive through the int and float
                // overloads.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, attrSourceId, value, 0);
                }

            } else if (key == attrTextId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, attrTextId, value, 2);
                } else {
                    // A literal text value is used as the animation resource path that bindAd
                    // loads and the preload task fetches.
                    resourcePath = value;
                }
            } else if (key == attrAutoPlayId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, attrAutoPlayId, value, 0);
                }
            } else if (key == attrLoopId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, attrLoopId, value, 0);
                }
            } else if (key == attrMarginTopId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, attrMarginTopId, value, 1);
                }
            } else if (key == attrMarginId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, attrMarginId, value, 1);
                }
            } else if (key == attrStyleId) {
                // The style string is parsed into the material rectangle whether or not it is an
                // expression.
                this.material = loadMaterial(value);
            } else if (key == attrOffsetYId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, attrOffsetYId, value, 1);
                }
            } else if (key == attrOffsetXId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, attrOffsetXId, value, 1);
                }
            } else {
                // Unknown keys return false so the caller can try other handlers.
                return handled;
            }
            handled = true;
        }
        return handled;
    }


    @Override
    public boolean setPXAttribute(int key, int value) {
        boolean handled = super.setPXAttribute(key, value);
        if (!handled) {
            // Pixel values are stored as given; the RP overloads convert with rp2px and the float
            // setAttribute converts with dp2px.
            if (key == attrPaddingId) {
                this.paddingSize = value;
            } else {
                return handled;
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean handled = super.setRPAttribute(key, value);
        if (!handled) {
            if (key == attrPaddingId) {
                this.paddingSize = rp2px(value);
            } else {
                return handled;
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean handled = super.setRPAttribute(key, value);
        if (!handled) {
            if (key == attrPaddingId) {
                this.paddingSize = rp2px(value);
            } else {
                return handled;
            }
            handled = true;
        }
        return handled;
    }


    /**
     * Static accessors let the anonymous listeners and the preload task read this view's fields.
     */
    public static AdInfo getAdInfo(LottieView lottieView) {
        return lottieView.adInfo;
    }

    public static int getAdType(LottieView lottieView) {
        return lottieView.getAdType();
    }

    private int getAdType() {
        return adType;
    }


    /**
     * Always returns 0, whether or not a shake manager exists.
     */
    public int stopShake() {
        if (shakeManager != null) {
            shakeManager.stopShake();
        }
        return 0;
    }

    public int triggerShake() {
        if (shakeManager != null) {
            shakeManager.startShake();
        }
        return 0;
    }


    /**
     * Returns 0 until bindAd has installed a TouchListener, which only happens for click-enabled
     * types with a parent.
     */
    public double getTouchValue() {
        if (touchListener != null) {
            return touchListener.getValue();
        }
        return 0;
    }

    private AdMaterial2 loadMaterial(String material) {
        return ViewLayoutUtils.parseRectValue(mContext, material);
    }

    /**
     * A null model returns at once, leaving the view unbound and not marked rendered.
     */
    public void bindAd(AdModel adModel, ViewBase parent) {
        if (adModel == null) {
            return;
        }
        try {
            // 加载动画资源
            animationView.setAnimationSource(CacheManager.getInstance().getCachePath(mContext.forViewConstruction(), resourcePath),
                    resourcePath);
            // Ad type 7 plays once; every other type loops, including when no AdInfo has been
            // built yet.
            AdInfo di = getAdInfo(this);
            if (di != null && di.getAdType() == 7) {
                animationView.loop(false);
            } else {
                animationView.loop(true);
            }

            if (shakeManager != null) {
                // The handler captures clickHandler as it is now, so setClickHandler must be
                // called before bindAd for shake clicks to reach it.
                shakeManager.setShakeHandler(new ShakeHandler(mContext.forViewConstruction(), shakeManager, animationView, null, this, clickHandler, false));
            }
            //设置按钮的text
            TextDelegate textDelegate = new TextDelegate(animationView);
            animationView.setTextDelegate(textDelegate);
            // Lets the TextDelegate cache text it has resolved.
            textDelegate.setCacheText(true);
            // Raw-pixel distance separating a tap from a swipe. Down at (100,100), up at
            // (110,120): sqrt(100+400)≈22.4, a tap; up at (120,120): sqrt(800)≈28.3, a swipe.
            final float MOVE_DELTA = 24;
            animationView.setOnTouchListener(new View.OnTouchListener() {
                public float downX;
                public float downY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Type 5, and type 3 unless the model's render type is 2, return false so the
                    // touch is passed on unhandled.
                    if (getAdType(LottieView.this) == 5
                            || (getAdType(LottieView.this) == 3 && adModel.getRenderType() != 2)) {
                        // 这些类型不响应触摸
                        return false;
                    }
                    // A new gesture clears the listener's recorded path and starts it at the down
                    // point.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                        downY = event.getRawY();

                        if (getTouchListener(LottieView.this) != null) {
                            getTouchListener(LottieView.this).reset();
                            getTouchListener(LottieView.this).addPoint(new Pair<Float, 
                                    Float>(downX, downY));
                        }
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float upX = event.getRawX();
                        float upY = event.getRawY();

                        if (getTouchListener(LottieView.this) != null) {
                            getTouchListener(LottieView.this).addPoint(new Pair<Float, Float>(upX, upY));
                        }

                        // Stays -1 unless a valid swipe happens on type 1 or 2, where it becomes 1
                        // and is passed to onRatioClick.
                        int value = -1;
                        if (Math.sqrt(Math.pow(upX - downX, 2) + Math.pow(upY - downY, 2)) > MOVE_DELTA) {
                            // A swipe on a type without click support is consumed with no action.
                            if (!isClickEnabled()) {
                                return true;
                            }
                            if (getTouchListener(LottieView.this) != null) {
                                double tv = getTouchListener(LottieView.this).getValue();
                                // Only a path the listener judges valid reports a ratio click; an
                                // invalid swipe falls through and is consumed at the final return.
                                if (getTouchListener(LottieView.this).isValid(tv)) {
                                    if (getAdType(LottieView.this) == 1 || 
                                            getAdType(LottieView.this) == 2) {
                                        value = 1;
                                    }
                                    if (getClickHandler(LottieView.this) != null) {
                                        getClickHandler(LottieView.this).onRatioClick(LottieView.this, LottieView.this.isAutoDL(),
                                                ViewLayoutUtils.getActionParamValue(LottieView.this), value, tv,
                                                (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                                    }
                                    return true;
                                }
                            }
                        } else {
                            // A tap on a type without auto play is consumed with no action.
                            if (!isAutoPlay()) {
                                return true;
                            }
                            if (getMaterial(LottieView.this) != null) {
                                float x = event.getX();
                                float y = event.getY();
                                // The tap must lie inside the material rectangle and inside the
                                // measured size. With top 20 and height 100, y = 130 exceeds 120
                                // and is dropped.
                                if ((y < getMaterial(LottieView.this).getTop()) || (y > getComMeasuredHeight()) ||
                                        (y > getMaterial(LottieView.this).getHeight() + getMaterial(LottieView.this).getTop())) {
                                    // 纯图点击限制在展示范围内
                                    return true;
                                }
                                if ((x < getMaterial(LottieView.this).getLeft()) || (x > getComMeasuredWidth()) ||
                                        (x > getMaterial(LottieView.this).getWidth() + getMaterial(LottieView.this).getLeft())) {
                                    // 纯图点击限制在展示范围内
                                    return true;
                                }
                            }
                            if (getClickHandler(LottieView.this) != null) {
                                getClickHandler(LottieView.this).onClick(LottieView.this, LottieView.this.isAutoDL(),
                                        ViewLayoutUtils.getActionParamValue(LottieView.this), (int) event.getRawX(),
                                        (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Move points are appended so the listener's value reflects the whole path
                        // from down to up.
                        float upX = event.getRawX();
                        float upY = event.getRawY();
                        if (getTouchListener(LottieView.this) != null) {
                            getTouchListener(LottieView.this).addPoint(new Pair<Float, Float>(upX, upY));
                        }
                    }
                    return true;
                }
            });
            // 设置点击区域的监听器
            if (isClickEnabled()) {
                if (parent != null) {
                    View nativeView = parent.getNativeView();
                    // 有点击区域时，更新监听器
                    TouchListener vtl = new TouchListener(this, nativeView, adModel);
                    vtl.setAutoDL(isAutoDL());
                    vtl.setActionParam(ViewLayoutUtils.getActionParamValue(this));
                    vtl.setAdType(adType);
                    if (adInfo != null) {
                        AdStyle adStyle = adInfo.getStyle();
                        if (adStyle != null) {
                            // Example: offsetX 5 with scale factor 2.0 gives a threshold of 10.
                            vtl.setThreshold(adStyle.getOffsetX() * mScaleFactor);
                        }
                    }
                    if (nativeView != null) {
                        nativeView.setOnTouchListener(vtl);
                    }
                    vtl.setClickHandler(clickHandler);
                    this.touchListener = vtl;
                } else {
                    // 没有点击区域时，设置不可见
                    setVisibility(2);
                }
            }

            // 设置是否需要显示
            if (!isClickEnabled()) {
                // Types without click support hide the parent area.
                if (parent!=null){
                    parent.setVisibility(2);
                }
            }
            // Reached only when every step above succeeded.
            adModel.setRendered(true);

        } catch (Exception e) {
            // Any failure while binding hides the parent and this view, and the model is not
            // marked rendered.
            if (null != parent) {
                parent.setVisibility(2);
            }
            setVisibility(2);
        }

    }

    /**
     * 是否需要点击事件
     */
    public boolean isClickEnabled() {
        // Click, shake and auto-play support are all decided from adType alone by AdInfo.
        return AdInfo.isClickEnabled(adType);
    }

    public static TouchListener getTouchListener(LottieView lottieView) {
        return lottieView.touchListener;
    }

    /**
     * 是否开启摇一摇功能
     */
    public boolean isShakeEnabled() {
        return AdInfo.isShakeEnabled(adType);
    }

    public boolean isAutoPlay() {
        return AdInfo.isAutoPlay(adType);
    }

    public static ClickHandler getClickHandler(LottieView lottieView) {
        return lottieView.clickHandler;
    }

    /**
     * Must be set before bindAd, which copies this handler into the ShakeHandler and the
     * TouchListener.
     */
    public void setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public static AdMaterial2 getMaterial(LottieView lottieView) {
        return lottieView.material;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    // 下面是处理暂停，生命周期的相关代码

    public void pauseAnimation() {
        // Forwarded to the AnimationView; these can be called before bindAd because the view
        // exists from construction.
        animationView.pauseAnimation();
    }

    public void cancelAnimation() {
        animationView.cancelPlay();
    }

    public void resumeAnimation() {
        animationView.resumeAnimation();
    }

    /**
     * setAttribute  相关的操作
     */

    @Override
    public boolean setAttribute(int key, float value) {
        // The float overload feeds the style numbers: attrMarginId sets shakeAmplitude, padding is
        // converted with dp2px, and the margin and offsets are stored unconverted.
        boolean handled = super.setAttribute(key, value);
        if (!handled) {
            if (key == attrMarginTopId) {
                this.marginTop = value;
            } else if (key == attrMarginId) {
                this.shakeAmplitude = value;
            } else if (key == attrPaddingId) {
                this.paddingSize = Utils.dp2px(value);
            } else if (key == attrOffsetXId) {
                this.offsetX = value;
            } else if (key == attrOffsetYId) {
                this.offsetY = value;
            } else {
                return handled;
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean handled = super.setAttribute(key, value);
        if (!handled) {
            // The int overload feeds adType from attrSourceId, delayTime from attrAutoPlayId and
            // intervalTime from attrLoopId; these must arrive before onParseValueFinished to reach
            // the AdStyle and the shake setup.
            if (key == attrSourceId) {
                this.adType = value;
            } else if (key == attrAutoPlayId) {
                this.delayTime = value;
            } else if (key == attrLoopId) {
                this.intervalTime = value;
            } else {
                return handled;
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Registered with the framework so templates can create this component from a VafContext and
     * ViewCache.
     */
    public static class Builder implements ViewBase.IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new LottieView(context, cache);
        }
    }
}
