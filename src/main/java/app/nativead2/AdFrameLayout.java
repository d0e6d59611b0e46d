/*
 * A FrameLayout used as the video ad container; when attached to a window it logs the attach and
 * logs an error if the window is not hardware accelerated.
 */
package app.nativead2;

import util.Logger;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 原生广告视频容器，用于{@link NativeAdData#bindAdContainer}，未开启硬件加速时输出提示
 */
public final class AdFrameLayout extends FrameLayout {
    public AdFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        Logger.logDebug("onAttachedToWindow");
        super.onAttachedToWindow();
        if (!isHardwareAccelerated()) {
            Logger.logErrorMessage("硬件加速未开启");
        }
    }
}
