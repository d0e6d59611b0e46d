package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * The view of a native express ad that the app puts on screen: it holds the ad network's view and
 * hands video events to the media listener.
 */
public class VivoNativeExpressView extends FrameLayout {
    protected MediaListener mediaListener;
    protected IBidding bidding;

    public VivoNativeExpressView(Context context, View adView, IBidding bidding) {
        super(context);
        this.bidding = bidding;
        if (adView != null) {
            addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void destroy() {
    }
}
