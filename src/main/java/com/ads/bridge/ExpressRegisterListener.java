/*
 * Implements ViewGroupAdRegistrar for a native express ad by pairing a NativeExpressAdListener
 * with a VivoNativeExpressView. registerAd receives a container, a list of views and FrameLayout
 * layout parameters. Its native body runs with both stored references available.
 */
package com.ads.bridge;

import android.support.util.EcMQTs;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adsdk.ads.nativead.ViewGroupAdRegistrar;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

public class ExpressRegisterListener  implements ViewGroupAdRegistrar {
    public final NativeExpressAdListener expressAgent;
    public final VivoNativeExpressView expressView;

    static {
        EcMQTs.classes2Init0(308);
    }

    public ExpressRegisterListener(NativeExpressAdListener expressAgent, VivoNativeExpressView expressView) {
        this.expressAgent = expressAgent;
        this.expressView = expressView;
    }


    @Override
    public native void registerAd(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams);
}
