/*
 * Loads native ads for one position id on top of o0Oo0o0_2 and reports the results to a
 * NativeAdLoadListener. The ad object is created in oO0Ooo with a LoaderCallback, which turns load
 * events into onADLoaded or onNoAD and wraps each ad in a NativeAdDataDelegate. When oOOOO0
 * receives that object, it copies the count, type, position id and keywords onto it. Events sent
 * through notifyEvent before ooo0() holds are queued in pendingEvents and replayed from oOOOO0.
 */
package app.nativead2;

import app.contracts.AdProvider;
import app.contracts.ListAdListener;

import event.AdEvent;
import event.AdEventCallback;

import util.AdErrorFactory;

import android.content.Context;

import com.qq.e.ads.o0Oo0o0_2;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader extends o0Oo0o0_2 {
    public volatile int adType;
    public volatile int adCount;
    public String posId;
    public NativeAdLoadListener listener;
    public LoaderCallback callback;
    public List<String> keywords;
    /**
     * Every access is synchronized on the list itself.
     */
    public List<Integer> pendingEvents = new ArrayList<>();

    public NativeAdLoader(Context context, String posId, NativeAdLoadListener listener) {
        this.posId = posId;
        this.listener = listener;
        callback = new LoaderCallback(listener);
        OOO(context, posId);
    }

    public NativeAdLoader(Context context, String posId, NativeAdLoadListener listener, String appId) {
        this.posId = posId;
        this.listener = listener;
        callback = new LoaderCallback(listener);
        o0OOOOO(context, posId, appId);
    }

    @Override
    public void oOOOO0(Object ad) {
        // The object must implement ListAdListener; otherwise this cast throws ClassCastException.
        ListAdListener adListener = (ListAdListener) ad;
        adListener.setAdCount(adCount);
        adListener.setAdType(adType);
        adListener.setPosId(posId);
        if (keywords != null) {
            setKeywords(keywords);
        }
        // 回放加载完成前缓存的事件
        List<Integer> replayEvents;
        // Copies under the lock and replays outside it, so dispatching never holds the
        // pendingEvents monitor.
        synchronized (pendingEvents) {
            replayEvents = new ArrayList<>(pendingEvents);
        }
        for (Integer eventType : replayEvents) {
            // Passes false so that an event that still cannot be delivered is dropped rather than
            // queued a second time.
            dispatchOrQueueEvent(eventType, false);
        }
    }

    /**
     * 设置过滤关键词
     *
     * @param keywords 过滤关键词。
     */
    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
        // Before O0ooOO exists, the keywords are only stored; oOOOO0 applies them later.
        if (O0ooOO != null && keywords != null) {
            ((ListAdListener) O0ooOO).setKeywords(keywords);
        }
    }

    @Override
    public Object oO0Ooo(Context context, AdProvider provider, String appId, String posId, String viewId) {
        // Hands over callback so that load results come back through LoaderCallback.onEvent.
        return provider.createAd(context, appId, posId, viewId, callback);
    }

    public void notifyEvent(int eventType) {
        dispatchOrQueueEvent(eventType, true);
    }

    @Override
    public void ooOOo0O(int errorCode) {
        if (listener != null) {
            NativeAdLoader.this.listener.onNoAD(AdErrorFactory.fromCode(errorCode));
        }
    }

    public final void dispatchOrQueueEvent(int eventType, boolean dispatch) {
        // While OOOOoo0() is false, the event is discarded whether or not it would have been
        // queued.
        if (!OOOOoo0()) {
            return;
        }
        if (ooo0()) {
            if (O0ooOO != null) {
                ((ListAdListener) O0ooOO).onAdEvent(eventType);
            }
        } else {
            // Only fresh events from notifyEvent are queued; replays pass false.
            if (dispatch) {
                synchronized (pendingEvents) {
                    pendingEvents.add(eventType);
                }
            }
        }
    }

    public static class LoaderCallback implements AdEventCallback {
        public NativeAdLoadListener listener;

        public LoaderCallback(NativeAdLoadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onEvent(AdEvent event) {
            if (listener != null) {
                switch (event.getType()) {
                    case 100: // 广告加载成功
                        List<NativeAdData> adList = event.getData(List.class);
                        // A null or empty list calls no listener method. Two ads yield two
                        // NativeAdDataDelegate wrappers, kept in the same order.
                        if (adList != null && adList.size() > 0) {
                            ArrayList<NativeAdData> adDataList = new ArrayList<NativeAdData>();
                            for (NativeAdData nativeAd : adList) {
                                adDataList.add(new NativeAdDataDelegate(nativeAd));
                            }
                            listener.onADLoaded(adDataList);
                        }
                        break;
                    case 101: // 广告加载失败
                        Integer error = event.getData(Integer.class);
                        // A failure event without an Integer code is ignored.
                        if (error != null) {
                            listener.onNoAD(AdErrorFactory.fromCode(error));
                        }
                        break;
                }
            }
        }
    }
}
