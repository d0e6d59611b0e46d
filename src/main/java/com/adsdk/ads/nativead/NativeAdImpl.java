/*
 * Concrete native ad that adds native setters for the ad values BaseNativeAd has no setter for:
 * title, description, button text, icon URL, image list, render type, logo bitmap, media view,
 * source data and the two registrars. It also adds getters for the data object, the AdConfig and
 * the media listener. Its constructor hands adParam to the base, which stores it in mADParam, and
 * its static block runs EcMQTs.classes2Init0 when the class is initialized.
 */
package com.adsdk.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.EcMQTs;
import android.view.View;

import com.ads.core.AdConfig;

import java.util.List;

public class NativeAdImpl extends BaseNativeAd {

    static {
        EcMQTs.classes2Init0(249);
    }

    public NativeAdImpl(Context context, AdConfig adParam) {
        super(context, adParam);
    }

    /**
     * These are redeclared as native overrides, so calls on a NativeAdImpl dispatch to this
     * class's native bodies rather than BaseNativeAd's.
     */
    @Override
    public native String getTitle();

    @Override
    public native String getDesc();

    public native void setButtonText(String buttonText);

    @Override
    public native String getButtonText();

    public native void setTitle(String title);


    public native void setIconUrl(String iconUrl);

    public native void setData(Object data);

    public native void setRegisterViewListener(NativeAdRegistrar registerViewListener);

    public native void setRegisterListener(ViewGroupAdRegistrar registerListener);

    public native void setMediaView(View mMediaView);


    public native void setDesc(String desc);

    public native void setImageList(List<String> imageList);

    public native void setRenderType(String renderType);

    public native void setLogoBitmap(Bitmap logoBitmap);

    public native Object getData();

    public native AdConfig getAdConfig();

    @Override
    public native View getMediaView();

    public native VideoAdListener getMediaListener();
}
