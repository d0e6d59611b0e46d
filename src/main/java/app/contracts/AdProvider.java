package app.contracts;

import ad.wrapper.AdContainerView;
import ad.wrapper.AdEventRouter;

import android.app.Activity;
import android.content.Context;

/**
 * Creates the ad SDK's ad objects; the SDK hands one to its ad wrappers when it is ready.
 */
public interface AdProvider {
    /** A splash ad object, a {@link NativeAd}. */
    Object createAd(Context context, String appId, String posId, String extra);

    /** An interstitial ad object shown in the container, an {@link InterstitialAd}. */
    Object createAd(AdContainerView container, Activity activity, String appId, String posId, String extra,
            AdEventRouter router);
}
