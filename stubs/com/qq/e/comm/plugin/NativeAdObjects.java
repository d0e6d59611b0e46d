/*
 * The GDT SDK fetches native ads from its ad server; here each load builds its ads locally with no
 * network, so no load fails and no ad carries images, a description, a video or a price.
 */
package com.qq.e.comm.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.contracts.AdCallbacks;
import app.contracts.ListAdListener;
import app.nativead2.AdFrameLayout;
import app.nativead2.AdSize;
import app.nativead2.NativeAdData;
import app.nativead2.NativeAdView;
import app.nativead2.VideoAdListener;
import app.player.PlayerOptions;
import container.AdContainer;
import event.AdEvent;
import event.AdEventCallback;
import event.AdEventListener;
import event.AdEventSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the GDT ad SDK's native ad objects, which {@link AdPlugin} creates (the SDK and its
 * server are not part of this project). A load is answered on the main thread with the number of ads the caller asked for, built from
 * the caller's position, type and keywords; exposure and click reports come back as the SDK's
 * events 103 and 105 through the ad's event listener.
 */
public final class NativeAdObjects {

    public static final int EVENT_LOADED = 100;
    public static final int EVENT_EXPOSED = 103;
    public static final int EVENT_CLICKED = 105;
    public static final int EVENT_RENDER_SUCCESS = 109;

    private NativeAdObjects() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Self-render ads: a load request asks for that many ads (the set count when it is 0). */
    public static class UnifiedAd implements ListAdListener {
        public final AdEventCallback callback;
        public int adCount;
        public int adType;
        public String posId;
        public List<String> keywords = Collections.emptyList();

        public UnifiedAd(String posId, AdEventCallback callback) {
            this.posId = posId;
            this.callback = callback;
        }

        @Override
        public void setAdCount(int count) {
            adCount = count;
        }

        @Override
        public void setAdType(int type) {
            adType = type;
        }

        @Override
        public void setPosId(String posId) {
            if (posId != null) {
                this.posId = posId;
            }
        }

        @Override
        public void setKeywords(List<String> keywords) {
            this.keywords = keywords;
        }

        @Override
        public void onAdEvent(int requested) {
            // A request of 0 with adCount 3 gives three ads titled posId#0, posId#1 and posId#2;
            // when both are 0 the load still gives one ad.
            final int count = requested > 0 ? requested : Math.max(adCount, 1);
            post(new Runnable() {
                @Override
                public void run() {
                    List<NativeAdData> ads = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        ads.add(new UnifiedAdData(posId + "#" + i, adType, keywords));
                    }
                    callback.onEvent(new AdEvent(EVENT_LOADED, ads));
                }
            });
        }
    }

    /** One self-render ad; its reports come back as events. */
    public static class UnifiedAdData implements NativeAdData, AdEventSource {
        public final String title;
        public final int adType;
        public final List<String> keywords;
        public AdEventCallback events;
        public int position;
        public boolean muted;

        public UnifiedAdData(String title, int adType, List<String> keywords) {
            this.title = title;
            this.adType = adType;
            this.keywords = keywords;
        }

        @Override
        public void setEventListener(AdEventCallback callback) {
            events = callback;
        }

        private void emit(AdEvent event) {
            if (events != null) {
                events.onEvent(event);
            }
        }

        @Override
        public void reportExposure() {
            emit(new AdEvent(EVENT_EXPOSED));
        }

        @Override
        public void reportClick() {
            emit(new AdEvent(EVENT_CLICKED));
        }

        @Override
        public int getEcpm() {
            return -1;
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public Map<String, Object> getAdParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("position", position);
            params.put("keywords", keywords);
            return params;
        }

        @Override
        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public int getPatternType() {
            return 1;
        }

        @Override
        public int getAdType() {
            return adType;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getDesc() {
            return "";
        }

        @Override
        public String getIconUrl() {
            return "";
        }

        @Override
        public String getImgUrl() {
            return "";
        }

        @Override
        public boolean isVideoAd() {
            return false;
        }

        @Override
        public List<String> getImageList() {
            return Collections.emptyList();
        }

        @Override
        public int getProgress() {
            return 0;
        }

        @Override
        public void setVideoMuted(boolean muted) {
            this.muted = muted;
        }

        /**
         * The video calls have empty bodies: this stub plays, preloads and binds nothing, where
         * the SDK would play the ad's video in the bound container.
         */
        @Override
        public void playVideo() {
        }

        @Override
        public void preloadVideo() {
        }

        @Override
        public void bindAdContainer(AdFrameLayout adContainer, PlayerOptions playerOptions, VideoAdListener videoListener) {
        }

        @Override
        public void bindAdViews(Context ctx, AdContainer container, FrameLayout.LayoutParams lp, List<View> views) {
        }

        @Override
        public void setAdEventListener(app.nativead2.AdEventListener adEventListener) {
        }

        @Override
        public void destroy() {
            events = null;
        }
    }

    /**
     * Template ads: each loaded view has the asked size and is rendered at once; it reports its show
     * when put on screen and its clicks.
     */
    public static class ExpressAd implements AdCallbacks {
        public final Context context;
        public final AdSize adSize;
        public final AdEventListener listener;
        public PlayerOptions playerOptions;
        public int videoPolicy;
        public int loadStatus;
        public Object implListener;

        public ExpressAd(Context context, AdSize adSize, AdEventListener listener) {
            this.context = context;
            this.adSize = adSize;
            this.listener = listener;
        }

        @Override
        public void setPlayerOptions(PlayerOptions options) {
            playerOptions = options;
        }

        @Override
        public void loadAd(final int count) {
            post(new Runnable() {
                @Override
                public void run() {
                    List<NativeAdView> views = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        final NativeAdView view = new NativeAdView(context);
                        view.setLayoutParams(new FrameLayout.LayoutParams(adSize.width, adSize.height));
                        // The template reports its show when it is put on screen and its clicks.
                        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                                listener.dispatchEvent(new AdEvent(EVENT_EXPOSED, view));
                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {
                            }
                        });
                        view.setOnClickListener(v -> listener.dispatchEvent(new AdEvent(EVENT_CLICKED, view)));
                        views.add(view);
                    }
                    listener.dispatchEvent(new AdEvent(EVENT_LOADED, views));
                    for (NativeAdView view : views) {
                        listener.dispatchEvent(new AdEvent(EVENT_RENDER_SUCCESS, view));
                    }
                }
            });
        }

        @Override
        public void setVideoPolicy(int policy) {
            videoPolicy = policy;
        }

        @Override
        public void setLoadStatus(int status) {
            loadStatus = status;
        }

        @Override
        public void setListener(Object listener) {
            implListener = listener;
        }
    }
}
