/*
 * Listens to one native ad request and receives the loaded NativeResponse list, show, click, close
 * and no-ad errors. Each handler is native and works with the owning NativeAdManager and the
 * AdConfig fixed at construction. NativeRegisterListener, NativeVideoMediaListener and
 * NativeActionCallback each hold a reference to an adapter of this type.
 */
package com.ads.bridge;

import android.support.util.EcMQTs;

import com.ads.core.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.List;

public class NativeAdListenerAdapter implements NativeAdListener {

    public final NativeAdManager nativeAgent;

    public final AdConfig adParam;

    static {
        EcMQTs.classes2Init0(922);
    }

    public NativeAdListenerAdapter(NativeAdManager nativeAgent, AdConfig adParam) {
        this.nativeAgent = nativeAgent;
        this.adParam = adParam;
    }

    @Override
    public native void onADLoaded(List<NativeResponse> list);

    @Override
    public native void onAdShow(NativeResponse nativeResponse);

    @Override
    public native void onClick(NativeResponse nativeResponse);

    @Override
    public native void onAdClose();

    @Override
    public native void onNoAD(AdError adError);
}
