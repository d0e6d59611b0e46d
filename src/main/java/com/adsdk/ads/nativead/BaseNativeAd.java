/*
 * Holds the shared state of one native ad: text, images, app details, render type, the raw data
 * object, and the listeners and registrars used when the ad is bound to views. The fields are
 * protected so that subclasses such as NativeAdImpl can reach them. Every public method apart from
 * the constructors is native, so the Java class defines only the state, the construction and a
 * static initializer. The static block runs EcMQTs.classes2Init0 once, when the class is
 * initialized, and that happens before any constructor or native method of the class can run.
 */
package com.adsdk.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.EcMQTs;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.core.AdConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 广告基类
 */
public class BaseNativeAd {
    /**
     * 渲染类型：模板
     */
    public static final String Ad_Render_Type_Model     = null;
    /**
     * 渲染类型：单个图片渲染
     */
    public static final String Ad_Render_Type_SignleImg = null;
    /**
     * 渲染类型：多个图片渲染
     */
    public static final String Ad_Render_Type_GroupImgs = null;
    /**
     * 渲染类型：视频
     */
    public static final String Ad_Render_Type_Video     = null;

    /**
     * Null when the no-argument constructor is used; only the two-argument constructor assigns it.
     */
    protected AdConfig mADParam;  // 广告参数

    protected View               mediaView;  // 广告媒体View

    /**
     * The registerAd signatures of these two registrar types match the NativeAdViewBinder and
     * ViewGroup registerView overloads that take FrameLayout.LayoutParams.
     */
    protected NativeAdRegistrar  mRegisterViewListener;
    protected ViewGroupAdRegistrar mRegisterListener;

    protected IconLoadListener      mIconLoadSuccessListener;
    protected VideoAdListener       mMediaListener;
    protected AdDownloadListener    mDownloadListener;
    /**
     * Its onClick takes the same ActionType and View pair as onViewClick.
     */
    protected AdViewClickListener   mRegisterViewClickListener;

    protected HashMap extInfo;

    protected String mTitle;              // 标题
    protected String mDesc;               // 描述

    protected Bitmap mLogoBitmap;         // 广告Logo ('赞助商？')

    protected Bitmap bigBitmap;           // 大图的Bitmap, 用于展示

    /**
     * Starts as an empty ArrayList, so it is non-null from construction unless something reassigns
     * it.
     */
    protected List<String> mImageList = new ArrayList<>();   // 根据渲染类型组图


    protected String mAdFrom;             // 数据来源

    protected String mAdDomain;           // 广告域名

    protected String adName;              // 应用名字

    protected String mButtonText;         // 按钮文字

    protected String adVersion;           // 应用版本


    protected String renderType;          // 渲染类型
    protected Object data;                // 对应的原生数据对象

    protected String adCompany;               // 广告所属公司
    protected String mPackageName;            // 包名
    protected String mIconUrl;                // 广告小图的 URL 地址
    protected String mAdSource;               // 广告来源
    protected String mAdWarning;              // 广告警告

    static {
        EcMQTs.classes2Init0(73);
    }

    public BaseNativeAd() {

    }

    public BaseNativeAd(Context context, AdConfig adParam) {
        this.mADParam = adParam;
    }

    public native String getTitle();

    public native String getDesc();

    public native String getButtonText();

    public native String getIconUrl();

    public native Bitmap getBigBitmap();

    public native void setBigBitmap(Bitmap bitmap);

    public native String getAdFrom();

    public native void setAdFrom(String from);

    public native String getAdSource();

    public native void setAdDomain(String mAdDomain);

    public native Bitmap getAdLogo();

    public native void setAdSource(String mAdSource);

    public native String getAdWarning();

    public native void setAdWarning(String mAdWarning);

    public native String getAdDomain();


    public native AdConfig getADParam();

    public native String getAdName();

    public native void setAdName(String adName);

    public native String getAdVersion();

    public native void setAdVersion(String adVersion);

    public native List<String> getImageList();

    public native String getRenderType();

    public native String getAdCompany();

    public native void setAdCompany(String company);

    public native View getMediaView();

    public native void setDownloadListener(AdDownloadListener downloadListener);

    /**
     * Java picks the overload at compile time from the static type of the third argument. Params
     * typed as ViewGroup.LayoutParams select this one even when the object is a
     * FrameLayout.LayoutParams. A null literal selects the FrameLayout overload below, because it
     * is the more specific match.
     */
    public native void registerView(ViewGroup container, List<View> clickViews, ViewGroup.LayoutParams mediaParams);

    public native void registerView(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams mediaParams);

    /**
     * A null literal as the first argument matches both this overload and the ViewGroup overload
     * with FrameLayout.LayoutParams. That call fails to compile unless the third argument is typed
     * as plain ViewGroup.LayoutParams.
     */
    public native void registerView(NativeAdViewBinder viewBinder, List<View> clickViews, FrameLayout.LayoutParams mediaParams);

    public native void setIconLoadSuccessListener(IconLoadListener listener);

    public native void setMediaListener(VideoAdListener mediaListener);

    public native void onViewClick(ActionType type, View clickView);

    public native void destory();
}
