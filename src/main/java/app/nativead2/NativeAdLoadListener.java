/*
 * Callback for native ad loading; failures arrive through the inherited onNoAD.
 */
package app.nativead2;

import com.qq.e.ads.o0Oo0o0_2;

import java.util.List;

public interface NativeAdLoadListener extends o0Oo0o0_2.O0ooOO_2 {// 加载原生广告的监听器

    void onADLoaded(List<NativeAdData> ads);
}
