/*
 * Wraps a template ad behind the base class o0Oo0o0_2. The constructors check adSize and then pass
 * context and ids to OOO or o0OOOOO. The oO0Ooo override builds the implementation through
 * AdProvider.createAd, using this adSize and dispatcher. The oOOOO0 override applies videoPolicy,
 * loadStatus and the cached player options to that implementation and replays the loads queued in
 * pendingLoads. Load requests that pass OOOOoo0() while ooo0() is false are queued there rather
 * than dropped. The dispatcher handed to createAd turns AdEvent type codes into calls on
 * NativeExpressAdListener and on whichever of VideoListener, CloseListener and RewardListener the
 * same listener also implements.
 */
package app.nativead2;

import com.adsdk.ads.nativead.AdPlaceholder;
import app.contracts.AdCallbacks;
import app.contracts.AdProvider;
import app.player.PlayerOptions;
import callback.CloseListener;
import callback.RewardListener;
import event.AdEvent;
import event.AdEventListener;
import util.AdErrorFactory;
import util.Logger;

import android.content.Context;

import com.qq.e.ads.o0Oo0o0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 对外提供的模板广告类，代理所有方法给真正的广告实现，提供两种构造方式。
 */
public class NativeExpressAd extends o0Oo0o0_2 {


    /**
     * 广告实现初始化完成前设置的属性先保存下来，在初始化成功后补充设置。
     */
    public volatile int videoPolicy;
    public volatile int loadStatus;
    /**
     * Holds the load counts requested before ooo0() is true, in call order. loadAdCount adds to it
     * and oOOOO0 iterates it, both while holding this list's lock, so a replay and a new entry
     * cannot interleave.
     */
    public List<Integer> pendingLoads = Collections.synchronizedList(new ArrayList<>());
    /**
     * Keeps the last options given to setVideoCache so that oOOOO0 can apply them once the
     * implementation exists; a later call with null overwrites the stored value.
     */
    public PlayerOptions pendingVideo;
    public NativeExpressAdListener listener;
    /**
     * It is final and is built before the adSize check, so it exists even when construction stops
     * early; oO0Ooo passes this instance to createAd.
     */
    public final EventDispatcher dispatcher;



    //提供两个构造方法，第二个多传一个字符串参数
    public NativeExpressAd(Context activity, AdSize adSize, String appID, NativeExpressAdListener listener) {
        this.listener = listener;
        dispatcher = new EventDispatcher(listener);
        // A null adSize makes checkAdSize report code 2001 and return true, so OOO is never
        // reached.
        if (checkAdSize(adSize)) return;
        OOO(activity, appID);
    }

    public AdSize adSize;
    /**
     * Works like the first constructor but calls o0OOOOO with placementId instead of OOO.
     */
    public NativeExpressAd(Context activity, AdSize adSize, String appID, NativeExpressAdListener listener, String placementId) {
        this.listener = listener;
        dispatcher = new EventDispatcher(listener);
        if (checkAdSize(adSize)) return;
        o0OOOOO(activity, appID, placementId);
    }

    /**
     * Same as loadAdCount with no AdPlaceholder.
     */
    public void loadAd(int mAdsNum) {
        loadAdCount(mAdsNum,null);
    }

    public void setVideoCache(PlayerOptions videoCacheOpt) {
        this.pendingVideo = videoCacheOpt;
        // Forwards at once only when O0ooOO already exists; otherwise oOOOO0 applies the stored
        // value later.
        if (O0ooOO != null && videoCacheOpt != null) {
            ((AdCallbacks) O0ooOO).setPlayerOptions(videoCacheOpt);
        }
    }

    public void loadAdCount(int mAdsNum, AdPlaceholder configuration) {
        // Returns without loading or queueing when OOOOoo0() is false.
        if (!OOOOoo0()) return;
        // For example, loadAd(3) made at this point adds 3 to pendingLoads, and oOOOO0 later
        // passes it to the implementation's loadAd.
        if (!ooo0()) {
            synchronized (pendingLoads) {
                pendingLoads.add(mAdsNum);
            }
        } else {
            if (O0ooOO != null) {
                ((AdCallbacks) O0ooOO).loadAd(mAdsNum);
            }else {
                // ooo0() is true but there is no implementation, so the request goes to OOOOoOO
                // instead of the queue.
                OOOOoOO ("loadAD");
            }
        }
    }

    @Override
    public Object oO0Ooo(Context context, AdProvider factory,
                   String appID,  String placementId,  String placementId2) {
        // The implementation gets the size checked in the constructor, and it gets the dispatcher
        // as its event target.
        return factory.createAd(context, adSize, appID, placementId,
                placementId2, dispatcher);
    }

    @Override
    public void oOOOO0(Object ad) {
        AdCallbacks adImpl = (AdCallbacks) ad;
        adImpl.setVideoPolicy(videoPolicy);
        adImpl.setLoadStatus(loadStatus);
        //事件由dispatcher分发，清空实现上的监听器
        ((AdCallbacks) O0ooOO).setListener(null);
        // Goes through setVideoCache, which forwards only when O0ooOO is non-null.
        if (pendingVideo != null) {
            setVideoCache(pendingVideo);
        }
        // Replays each queued count in the order it was added. Holding the lock keeps loadAdCount
        // from adding during the loop.
        synchronized (pendingLoads) {
            for (int adCount : pendingLoads) {
                if (O0ooOO != null) {
                    ((AdCallbacks) O0ooOO).loadAd(adCount);
                }
            }
        }
    }

    /**
     * Returns true when construction must stop; on success it stores adSize for oO0Ooo to use.
     */
    public final boolean checkAdSize(AdSize adSize) {
        if (adSize == null) {
            Logger.logError("初始化错误：参数adSize不能为空");
            O0o0Oo(2001);
            return true;
        }
        this.adSize = adSize;
        return false;
    }

    /**
     * Turns the code into AdErrorFactory's error object for onNoAD; with no listener the code is
     * dropped.
     */
    @Override
    public void ooOOo0O(int code) {
        if (listener != null) {
            listener.onNoAD(AdErrorFactory.fromCode(code));
        }
    }

    /**
     * 事件传递类，根据不同类型的事件回调对应的监听器
     */
    public static class EventDispatcher implements AdEventListener {

        public NativeExpressAdListener listener;
        public VideoListener videoListener;

        public EventDispatcher(NativeExpressAdListener listener){
            this.listener = listener;
            // The video facet is taken once, here; a listener that does not implement
            // VideoListener leaves videoListener null, so video events are never delivered.
            if (listener instanceof VideoListener) {
                videoListener = (VideoListener) listener;
            }
        }

        @Override
        public void dispatchEvent(AdEvent event) {
            // The handlers run in this order, and the first one that returns true ends dispatch.
            // For example, type 304 is not matched by the ad handler or the video handler, so it
            // reaches dispatchCloseEvent.
            if (dispatchAdEvent(listener,event)) return;
            if (dispatchVideoEvent(videoListener,event)) return;
            if (dispatchCloseEvent(listener instanceof CloseListener ? (CloseListener) listener : null, event)) return;
            dispatchRewardEvent(listener instanceof RewardListener ? (RewardListener) listener : null, event);
        }
    }

    /**
     * Returns true for any of the eight listed types even when the payload is missing, so such an
     * event is consumed with no callback; other types return false so the next handler can try.
     */
    public static boolean dispatchAdEvent(NativeExpressAdListener listener, AdEvent event) {
        if (listener == null) {
            return false;
        }
        switch (event.getType()) {
            case 100:
                List<NativeAdView> ads = event.getData(List.class);
                if (ads != null) {
                    listener.onADLoaded(ads);
                }
                break;
            case 101:
                Integer errorCode = event.getData(Integer.class);
                if (errorCode != null) {
                    listener.onNoAD(AdErrorFactory.fromCode(errorCode));
                }
                break;
            case 103:
                NativeAdView ad = event.getData(NativeAdView.class);
                if (ad != null) {
                    listener.onADExposure(ad);
                }
                break;
            case 105:
                ad = event.getData(NativeAdView.class);
                if (ad != null) {
                    listener.onADClicked(ad);
                }
                break;
            case 303:
                ad = event.getData(NativeAdView.class);
                if (ad != null) {
                    listener.onADLeftApplication(ad);
                }
                break;
            case 106:
                ad = event.getData(NativeAdView.class);
                if (ad != null) {
                    listener.onADClosed(ad);
                    // The view's destroy() is called only after onADClosed returns.
                    ad.destroy();
                }
                break;
            case 109:
                ad = event.getData(NativeAdView.class);
                if (ad != null) {
                    listener.onRenderSuccess(ad);
                }
                break;
            case 110:
                ad = event.getData(NativeAdView.class);
                if(ad != null) {
                    listener.onRenderFail(ad);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    public static boolean dispatchVideoEvent(VideoListener listener, AdEvent event) {
        if (listener == null) {
            return false;
        }
        // A video event needs a NativeAdView as its main payload. Without one, or without a video
        // listener, this returns false and the event falls through to the close and reward
        // handlers.
        NativeAdView ad = event.getData(NativeAdView.class);
        if (ad == null) {
            return false;
        }
        switch (event.getType()) {
            case 201:
                listener.onVideoCached(ad);
                break;
            case 202:
                listener.onVideoStart(ad);
                break;
            case 204:
                listener.onVideoPause(ad);
                break;
            case 206:
                listener.onVideoComplete(ad);
                break;
            case 207:
                // Types 207 and 210 carry a second item at index 1: the error code for 207 and the
                // duration for 210. If that item is missing, the event still counts as handled.
                Integer errorCode = event.getDataAt(1, Integer.class);
                if (errorCode != null) {
                    listener.onVideoError(ad, AdErrorFactory.fromCode(errorCode));
                }
                break;
            case 301:
                listener.onVideoPageOpen(ad);
                break;
            case 302:
                listener.onVideoPageClose(ad);
                break;
            case 209:
                listener.onVideoInit(ad);
                break;
            case 210:
                Integer duration = event.getDataAt(1, Integer.class);
                if (duration != null) {
                    listener.onVideoReady(ad, duration.intValue());
                }
                break;
            case 211:
                listener.onVideoLoading(ad);
                break;
            default:
                return false;
        }
        return true;
    }

    public static boolean dispatchRewardEvent(RewardListener listener, AdEvent event) {
        // Handles only type 104. Its String payload becomes the value for key transId in a new map
        // passed to onReward; a missing payload is still consumed.
        if (listener == null || event.getType() != 104) {
            return false;
        }
        String tranId = event.getData(String.class);
        if (tranId != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("transId", tranId);
            listener.onReward(map);
        }
        return true;
    }

    public static boolean dispatchCloseEvent(CloseListener listener, AdEvent event) {
        // Handles only type 304 and needs no payload.
        if (listener == null || event.getType() != 304) {
            return false;
        }
        listener.onClose();
        return true;
    }


    /**
     * 模板广告的回调接口
     */
    public interface NativeExpressAdListener extends o0Oo0o0_2.O0ooOO_2{
        /**
         * 广告加载回调
         *
         * @param nativeExpressADDataList 广告数据对象集合
         */
        void onADLoaded(List<NativeAdView> nativeExpressADDataList);

        /**
         * 信息流模板广告渲染成功回调
         *
         * @param adView 模板广告对象
         */
        void onRenderSuccess(NativeAdView adView);

        /**
         * 信息流广告渲染失败
         *
         * @param adView 模板广告对象
         */
        void onRenderFail(NativeAdView adView);

        /**
         * 信息流广告曝光回调
         *
         * @param adView 模板广告对象
         */
        void onADExposure(NativeAdView adView);

        /**
         * 信息流广告点击回调
         *
         * @param adView 模板广告对象
         */
        void onADClicked(NativeAdView adView);

        /**
         * 关闭广告的回调
         *
         * @param adView 模板广告对象
         */
        void onADClosed(NativeAdView adView);

        /**
         * 广告离开应用时的回调
         *
         * @param adView 模板广告对象
         */
        void onADLeftApplication(NativeAdView adView);
    }
}
