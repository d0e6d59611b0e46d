package app.contracts;

import ad.wrapper.AdContainerView;
import ad.wrapper.AdEventRouter;

/**
 * The ad SDK's interstitial ad object behind ad.wrapper.AdController.
 */
public interface InterstitialAd {
    void setMaxRetry(int maxRetry);

    void loadAd();

    void destroy();

    void setEventRouter(AdEventRouter router);

    void bindTo(AdContainerView container);

    void onWindowFocusChanged(boolean hasFocus);
}
