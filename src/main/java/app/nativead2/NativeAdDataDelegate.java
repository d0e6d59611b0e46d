/*
 * Wraps a NativeAdData so that the app's listeners are held by this wrapper rather than by the
 * wrapped ad. Most getters and actions forward straight to the delegate. setAdEventListener only
 * stores its listener here, while bindAdContainer both stores and forwards the video listener.
 * When the delegate is an AdEventSource, the constructor registers an EventDispatcher on it. Each
 * event it raises then goes through handleAdEvent, then handleVideoEvent, then handleNoopEvent,
 * and stops at the first one that returns true.
 */
package app.nativead2;

import event.AdEvent;
import event.AdEventCallback;
import event.AdEventSource;

import util.AdErrorFactory;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Map;

import container.AdContainer;
import app.player.PlayerOptions;

public class NativeAdDataDelegate implements NativeAdData {
    /**
     * The ad that calls forward to; it is set in the constructor and read on every forwarded call.
     */
    public NativeAdData delegate;
    /**
     * Stored by setAdEventListener and read by handleAdEvent; while it is null, ad events pass on
     * unhandled.
     */
    public AdEventListener eventListener;
    /**
     * Stored by bindAdContainer and read by handleVideoEvent; while it is null, video events are
     * dropped.
     */
    public VideoAdListener videoListener;

    public NativeAdDataDelegate(NativeAdData delegate) {
        this.delegate = delegate;
        // Only an AdEventSource gets a dispatcher, so for any other delegate this wrapper never
        // calls either listener.
        if (delegate instanceof AdEventSource) {
            ((AdEventSource) delegate).setEventListener(new EventDispatcher());
        }
    }

    /**
     * Returns true when a type 111, 105, 103 or 107 event reaches a non-null eventListener. Other
     * types, or a null listener, return false so the dispatcher tries the video handler next.
     */
    public static boolean handleAdEvent(NativeAdDataDelegate adData, AdEvent event) {
        if (adData.eventListener != null) {
            int eventType = event.getType();
            switch (eventType) {
                case 111:
                    adData.eventListener.onADStatusChanged();
                    break;
                case 105:
                    // A ViewClickAdListener gets onViewClicked with the View carried by the event
                    // instead of onADClicked, which it overrides as a no-op.
                    if (adData.eventListener instanceof ViewClickAdListener) {
                        View clickView = event.getData(View.class);
                        ((ViewClickAdListener) adData.eventListener).onViewClicked(clickView);
                    } else {
                        adData.eventListener.onADClicked();
                    }
                    break;
                case 103:
                    adData.eventListener.onADExposed();
                    break;
                case 107:
                    // A 107 event without Integer data is still consumed (it returns true) but
                    // reports nothing; otherwise AdErrorFactory.fromCode turns the code into an
                    // error object.
                    Integer error = event.getData(Integer.class);
                    if (error != null) {
                        adData.eventListener.onADError(AdErrorFactory.fromCode(error));
                    }
                    break;
                default:
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Maps video event types 201 through 211 onto the matching VideoAdListener callback. It
     * returns false for any other type, or when no video listener has been bound.
     */
    public static boolean handleVideoEvent(NativeAdDataDelegate adData, AdEvent event) {
        if (adData.videoListener != null) {
            switch (event.getType()) {
                case 210:
                    adData.videoListener.onVideoReady();
                    break;
                case 201:
                    // The duration arrives as Integer data; when it is missing, the event is
                    // consumed without calling onVideoLoaded.
                    Integer duration = event.getData(Integer.class);
                    if (duration != null) {
                        adData.videoListener.onVideoLoaded(duration);
                    }
                    break;
                case 207:
                    Integer error = event.getData(Integer.class);
                    if (error != null) {
                        adData.videoListener.onVideoError(AdErrorFactory.fromCode(error));
                    }
                    break;
                case 202:
                    adData.videoListener.onVideoStart();
                    break;
                case 204:
                    adData.videoListener.onVideoPause();
                    break;
                case 205:
                    adData.videoListener.onVideoStop();
                    break;
                case 203:
                    adData.videoListener.onVideoResume();
                    break;
                case 206:
                    adData.videoListener.onVideoCompleted();
                    break;
                case 208:
                    adData.videoListener.onVideoClicked();
                    break;
                case 209:
                    adData.videoListener.onVideoInit();
                    break;
                case 211:
                    adData.videoListener.onVideoLoading();
                    break;
                default:
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Last stage of the chain: it always returns false, so an event that neither earlier handler
     * claimed ends here with no effect.
     */
    public static boolean handleNoopEvent(NativeAdDataDelegate adData, AdEvent event) {
        // No-op event handler.
        return false;
    }

    @Override
    public int getEcpm() {
        return delegate.getEcpm();
    }

    @Override
    public int getPatternType() {
        return delegate.getPatternType();
    }

    @Override
    public int getAdType() {
        return delegate.getAdType();
    }

    @Override
    public void reportExposure() {
        delegate.reportExposure();
    }

    @Override
    public void reportClick() {
        delegate.reportClick();
    }

    @Override
    public void playVideo() {
        delegate.playVideo();
    }

    @Override
    public void preloadVideo() {
        // Deprecated.
    }

    @Override
    public void bindAdContainer(AdFrameLayout adContainer, PlayerOptions playerOptions, VideoAdListener videoListener) {
        // Stored before forwarding, so video events raised while the delegate binds already find
        // the listener.
        this.videoListener = videoListener;
        delegate.bindAdContainer(adContainer, playerOptions, videoListener);
    }

    @Override
    public void destroy() {
        delegate.destroy();
    }

    @Override
    public String getDesc() {
        return delegate.getDesc();
    }

    @Override
    public String getIconUrl() {
        return delegate.getIconUrl();
    }

    @Override
    public String getImgUrl() {
        return delegate.getImgUrl();
    }

    @Override
    public String getTitle() {
        return delegate.getTitle();
    }

    @Override
    public boolean isValid() {
        return delegate.isValid();
    }

    @Override
    public Map<String, Object> getAdParams() {
        return delegate.getAdParams();
    }

    @Override
    public boolean isVideoAd() {
        return delegate.isVideoAd();
    }

    @Override
    public List<String> getImageList() {
        return delegate.getImageList();
    }

    @Override
    public int getProgress() {
        return delegate.getProgress();
    }

    @Override
    public void setVideoMuted(boolean muted) {
        delegate.setVideoMuted(muted);
    }

    @Override
    public void setPosition(int position) {
        delegate.setPosition(position);
    }

    @Override
    public void setAdEventListener(AdEventListener adEventListener) {
        // Not passed to the delegate; this listener is reached only through EventDispatcher.
        this.eventListener = adEventListener;
    }

    @Override
    public void bindAdViews(Context ctx, AdContainer container, FrameLayout.LayoutParams lp, List<View> views) {
        delegate.bindAdViews(ctx, container, lp, views);
    }

    /**
     * Reads the outer instance's listener fields each time an event arrives, so listeners set
     * after construction still receive events.
     */
    public class EventDispatcher implements AdEventCallback {
        @Override
        public void onEvent(AdEvent event) {
            if (handleAdEvent(NativeAdDataDelegate.this, event)) {
                return;
            }
            if (handleVideoEvent(NativeAdDataDelegate.this, event)) {
                return;
            }
            if (handleNoopEvent(NativeAdDataDelegate.this, event)) {
                return;
            }
        }
    }
}
