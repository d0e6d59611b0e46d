package com.adsdk.ads.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Registers views through a root ViewGroup; NativeAdRegistrar takes a NativeAdViewBinder instead.
 */
public interface ViewGroupAdRegistrar {

    /**
     * 注册View
     * @param rootView   广告视图根视图
     * @param clickViews 需要添加点击事件的View集合
     * @param params     外层容器的LayoutParams
     */
    void registerAd(ViewGroup rootView, List<View> clickViews, FrameLayout.LayoutParams params);
}
