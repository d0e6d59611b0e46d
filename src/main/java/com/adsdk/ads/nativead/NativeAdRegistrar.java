package com.adsdk.ads.nativead;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Registers views through a view-ID binder; ViewGroupAdRegistrar takes a root ViewGroup instead.
 */
public interface NativeAdRegistrar {

    /**
     * 注册View
     * @param binder     视图控件映射
     * @param clickViews 需要添加点击事件的View集合
     * @param params     外层容器的LayoutParams
     */
    void registerAd(NativeAdViewBinder binder, List<View> clickViews, FrameLayout.LayoutParams params);
}
