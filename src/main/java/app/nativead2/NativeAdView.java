package app.nativead2;

import android.content.Context;
import android.widget.FrameLayout;

/** 一条模板广告的视图；destroy 后不再显示 */
public class NativeAdView extends FrameLayout {

    public boolean destroyed;

    public NativeAdView(Context context) {
        super(context);
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
