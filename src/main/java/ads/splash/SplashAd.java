/*
 * Wraps a splash ad. Calls made before the underlying ad exists are recorded in volatile fields
 * and replayed once oOOOO0 receives the ad object. Calls made afterwards go straight to O0ooOO,
 * cast to NativeAd. The constructors store the listener and fetch delay, then hand the context and
 * placement id to inherited setup methods. oO0Ooo asks the AdProvider to create the ad, and oOOOO0
 * configures it, installs EventListener, binds any recorded container and runs any recorded fetch.
 * EventListener turns numeric AdEvent types into SplashCallback calls, and ooOOo0O reports error
 * codes through onNoAD.
 */
package ads.splash;

import app.contracts.AdProvider;
import app.contracts.NativeAd;

import event.AdEvent;
import event.AdEventListener;

import ads.sdk.SdkListener;

import util.AdErrorFactory;
import util.Logger;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.OOOOOOO_2;

public final class SplashAd extends OOOOOOO_2 {

    /**
     * Read afresh on every event, so replacing it redirects later callbacks; when it is null,
     * EventListener drops events and ooOOo0O skips reporting.
     */
    public volatile SplashCallback listener;

    /**
     * Never assigned in this class; oOOOO0 passes it to setTimeout as is, so it stays 0 unless a
     * caller sets it first.
     */
    public int timeout;
    /**
     * container, containerSound and viewPending together record the last binding asked for while
     * O0ooOO was null; viewPending true means it came through setContainerView, false means
     * attachContainer.
     */
    public volatile ViewGroup container;
    /**
     * Handed to the ad in oOOOO0 only when non-null.
     */
    public volatile byte[] cachedBytes;
    public volatile int fetchDelay;
    /**
     * When true, oOOOO0 calls showPending on the new ad and then clears the flag.
     */
    public volatile boolean showPending = false;
    /**
     * fetchPending and pendingSound record a fetch asked for while ooo0() was false; oOOOO0 runs
     * it, with or without sound, and clears the flag.
     */
    public volatile boolean fetchPending;
    public volatile boolean pendingSound;
    public volatile boolean containerSound;
    public volatile boolean viewPending;

    public SplashAd(Context context, String placementId, SplashCallback listener) {
        // A fetch delay of 0 means none, because oOOOO0 calls setFetchDelay only for non-zero
        // values.
        this(context, placementId, listener, 0);
    }

    public SplashAd(Context context, String placementId, SplashCallback listener, int fetchDelay) {
        this.listener = listener;
        this.fetchDelay = fetchDelay;
        OOO(context, placementId);
    }

    public SplashAd(Context context, String placementId, SplashCallback listener, int fetchDelay, String riskString) {
        this.listener = listener;
        this.fetchDelay = fetchDelay;
        // Same as the four-argument constructor, but riskString is passed on to o0OOOOO for setup.
        o0OOOOO(context, placementId, riskString);
    }


    /**
     * 开始拉取广告并且加载能显示时回调{@link SplashCallback#onADLoaded(long)}，
     * 广告展示{@link SplashCallback#onADPresent()}，点击{@link SplashCallback#onADClicked()}，
     * 关闭{@link SplashCallback#onADDismissed()}
     */
    public void fetchAd() {
        // A fetch without sound; fetchAdInternal handles the deferred paths.
        fetchAdInternal(false);
    }

    public final void fetchAdInternal(boolean pendingSound) {
        // If OOOOoo0() is false, the request is dropped with no callback.
        if (!OOOOoo0()) return;
        // While ooo0() is false, the request is recorded instead, overwriting any earlier sound
        // choice, and oOOOO0 performs it later.
        if (!ooo0()) {
            this.pendingSound = pendingSound;
            fetchPending = true;
            return;
        }
        if (O0ooOO == null) {
            // Reached when ooo0() passed but no ad object exists; the request goes to OOOOoOO with
            // this label and is not retried here.
            OOOOoOO("fetchAdInner");
            return;
        }
        NativeAd ad = (NativeAd) O0ooOO;
        // pendingSound picks fetchWithSound over fetch.
        if (pendingSound) ad.fetchWithSound(); else ad.fetch();
    }

    /**
     * 把广告绑定到容器上；广告尚未创建时先记下容器，创建后再绑定
     */
    public final void attachContainer(ViewGroup container, boolean supportSound) {
        // A null container reports code 4001 through O0o0Oo and leaves any recorded binding
        // untouched.
        if (container == null) {
            Logger.logError("传入参数有误：传入container参数为空");
            O0o0Oo(4001);
            return;
        }

        // With no ad yet, the container and sound choice are remembered; viewPending false makes
        // oOOOO0 replay through this method.
        if (O0ooOO == null) {
            this.containerSound = supportSound;
            this.viewPending = false;
            this.container = container;
            return;
        }
        NativeAd ad = (NativeAd) O0ooOO;
        // supportSound picks attachContainer, otherwise setContainer.
        if (supportSound) ad.attachContainer(container);
        else ad.setContainer(container);
    }

    /**
     * 把广告视图绑定到容器上
     */
    public void setContainer(ViewGroup container) {
        setContainerView(container, false);
    }

    public final void setContainerView(ViewGroup container, boolean supportSound) {
        if (container == null) {
            Logger.logError("传入参数错误，container参数为空");
            O0o0Oo(4001);
            return;
        }

        // Records the binding as attachContainer does, but with viewPending true so the replay
        // uses this method; whichever of the two runs last decides the binding.
        if (O0ooOO == null) {
            this.containerSound = supportSound;
            this.viewPending = true;
            this.container = container;
            return;
        }
        NativeAd ad = (NativeAd) O0ooOO;
        // supportSound picks attachView, otherwise setView.
        if (supportSound) ad.attachView(container);
        else ad.setView(container);
    }

    @Override
    public Object oO0Ooo(Context context, AdProvider adProvider, String dtPId, String placementId, String appId) {
        // Creation is delegated wholly to the provider, with the ids passed unchanged.
        return adProvider.createAd(context, dtPId, placementId, appId);
    }

    @Override
    public void oOOOO0(Object sdkAd) {
        NativeAd ad = (NativeAd) sdkAd;
        // Settings, EventListener and the container binding are applied before the recorded fetch
        // at the end, so that fetch runs on a configured ad whose events have a listener.
        if (fetchDelay != 0)
            ad.setFetchDelay(fetchDelay);
        if (cachedBytes != null)
            ad.setCachedBytes(cachedBytes);
        ad.setTimeout(timeout);
        ad.setEventListener(new EventListener());
        ad.setCallback(null);
        // Replays the recorded binding through the method that recorded it, keeping its sound
        // choice.
        if (container != null) {
            if (viewPending)
                setContainerView(container, containerSound);
            else
                attachContainer(container, containerSound);
        }
        if (showPending) {
            ad.showPending();
            // Flags are cleared after use so a later oOOOO0 call does not repeat them.
            showPending = false;
        }

        if (fetchPending) {
            if (pendingSound) ad.fetchWithSound();
            else ad.fetch();
            fetchPending = false;
        }
    }

    @Override
    public void ooOOo0O(int errorCode) {
        // The errorCode is mapped by AdErrorFactory.fromCode to an IdNamePair before onNoAD; with
        // no listener, the code is dropped.
        if (listener != null)
            listener.onNoAD(AdErrorFactory.fromCode(errorCode));
    }

    /**
     * Static accessor that EventListener uses to read the current listener.
     */
    public static SplashCallback getListener(SplashAd ad) {
        return ad.listener;
    }

    /**
     * Always returns null.
     */
    public static SdkListener getSdkListener(SplashAd ad) {
        return null;
    }

    /**
     * An inner class, so each instance is tied to the SplashAd that created it and reads that ad's
     * listener through SplashAd.this.
     */
    public class EventListener implements AdEventListener {
        @Override
        public void dispatchEvent(AdEvent event) {
            // While no listener is set, events are dropped with only a debug log.
            if (getListener(SplashAd.this) == null) {
                Logger.logDebug("SplashADListener == null");
                return;
            }
            // Types 100, 101 and 112 carry data and are forwarded only when getData returns
            // non-null; 102, 103, 105 and 106 map straight to callbacks; any other type is
            // ignored.
            switch (event.getType()) {
                case 100:
                    // Example: type 100 carrying a Long of 5000 leads to onADLoaded(5000),
                    // unboxed.
                    Long expireTimestamp = event.getData(Long.class);
                    if (expireTimestamp != null)
                        getListener(SplashAd.this).onADLoaded(expireTimestamp);
                    break;
                case 101:
                    Integer errorCode = event.getData(Integer.class);
                    if (errorCode != null)
                        getListener(SplashAd.this).onNoAD(AdErrorFactory.fromCode(errorCode));
                    break;
                case 102:
                    getListener(SplashAd.this).onADPresent();
                    break;
                case 103:
                    getListener(SplashAd.this).onADExposure();
                    break;
                case 104:
                    // 结果未使用
                    getSdkListener(SplashAd.this);
                    break;
                case 105:
                    getListener(SplashAd.this).onADClicked();
                    break;
                case 106:
                    getListener(SplashAd.this).onADDismissed();
                    break;
                case 112:
                    // Type 112 passes its Long to onADTick as millisUntilFinished.
                    Long tick = event.getData(Long.class);
                    if (tick != null)
                        getListener(SplashAd.this).onADTick(tick);
                    break;
                default:
                    break;
            }
        }
    }
}
