package app.contracts;

import ad.wrapper.AdContainerView;
import ad.wrapper.AdEventRouter;

import android.app.Activity;
import android.content.Context;

import app.nativead2.AdSize;
import event.AdEventCallback;
import event.AdEventListener;

/**
 * Creates the ad SDK's ad objects; the SDK hands one to its ad wrappers when it is ready.
 */
public interface AdProvider {
    /** A splash ad object, a {@link NativeAd}. */
    Object createAd(Context context, String appId, String posId, String extra);

    /** An interstitial ad object shown in the container, an {@link InterstitialAd}. */
    Object createAd(AdContainerView container, Activity activity, String appId, String posId, String extra,
            AdEventRouter router);

    /** A self-render native ad object, a {@link ListAdListener} that reports to the callback. */
    Object createAd(Context context, String appId, String posId, String token, AdEventCallback callback);

    /** A template native ad object, an {@link AdCallbacks} that reports to the listener. */
    Object createAd(Context context, AdSize adSize, String appId, String posId, String token, AdEventListener listener);
}
