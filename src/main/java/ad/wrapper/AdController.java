/*
 * Drives one ad slot on top of OOOOOOO_2. The constructors set the listener, container and a
 * shared AdEventRouter, then hand the activity and position id (and token) to the inherited OOO or
 * o0OOOOO. When the ad object arrives through oOOOO0, it gets maxRetry and the router, and the
 * loadAd calls counted in retryCount are replayed. Error codes reaching ooOOo0O go to the
 * listener.
 */
package ad.wrapper;

import app.contracts.AdProvider;
import app.contracts.InterstitialAd;

import util.AdErrorFactory;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.OOOOOOO_2;

import java.util.concurrent.atomic.AtomicInteger;

public class AdController extends OOOOOOO_2 {
    public final AdEventRouter eventRouter;
    /**
     * Counts loadAd calls made while ooo0() returned false; oOOOO0 drains it.
     */
    public AtomicInteger retryCount = new AtomicInteger(0);
    public AdListener listener;
    public AdContainerView container;
    /**
     * Default 30; copied to the ad object when it arrives and again by every later setMaxRetry.
     */
    public int maxRetry = 30;

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
        if(O0ooOO != null){
            ((InterstitialAd)O0ooOO).setMaxRetry(maxRetry);
        }
    }

    public AdController(Activity activity, AdContainerView container, String cusPosId, AdListener listener) {
        // Chaining first sets listener, container and eventRouter, before the inherited setup call
        // runs.
        this(container, listener);
        OOO(activity, cusPosId);
    }

    public AdController(Activity activity, AdContainerView container, String cusPosId, String token, AdListener listener) {
        this(container, listener);
        o0OOOOO(activity, cusPosId, token);
    }

    public AdController(AdContainerView container, AdListener listener) {
        this.listener = listener;
        this.container = container;
        this.eventRouter = new AdEventRouter(listener);
    }

    /**
     * Does nothing unless OOOOoo0() holds. If ooo0() is false the call is only counted; otherwise
     * it goes to the ad object, or OOOOoOO gets "loadAD" when there is none yet.
     */
    public void loadAd() {
        if (!OOOOoo0()) {
            return;
        }
        if(!ooo0()){
            retryCount.incrementAndGet();
        } else if (O0ooOO != null) {
            ((InterstitialAd)O0ooOO).loadAd();
        } else {
            OOOOoOO("loadAD");
        }
    }

    public void destroy() {
        if (O0ooOO != null) {
            ((InterstitialAd)O0ooOO).destroy();
        } else {
            OOOOoOO("destroy");
        }
    }

    @Override
    public Object oO0Ooo(Context context, AdProvider provider, String first, String second, String third) {
        // The Context is cast to Activity, so callers must supply an Activity.
        return provider.createAd(container, (Activity) context, first, second, third, eventRouter);
    }

    @Override
    public void oOOOO0(Object rawAdObj) {
        InterstitialAd adObj = (InterstitialAd) rawAdObj;
        adObj.setMaxRetry(maxRetry);
        adObj.setEventRouter(eventRouter);
        adObj.bindTo(null);
        // Each pass lowers the counter without going below zero and reloads while the old value
        // was positive; a count of 2 gives two loadAd calls, then reads 0 and stops.
        while (retryCount.getAndUpdate(count -> Math.max(count - 1, 0)) > 0){
            loadAd();
        }
    }

    @Override
    public void ooOOo0O(int error) {
        if (listener != null) {
            listener.onNoAD(AdErrorFactory.fromCode(error));
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if(O0ooOO != null) {
            ((InterstitialAd) O0ooOO).onWindowFocusChanged(hasFocus);
        }
    }
}
