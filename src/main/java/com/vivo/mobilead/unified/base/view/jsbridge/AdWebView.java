/*
 * Hosts an ad's web page and links it to native video playback through a JavaScript bridge. loadAd
 * installs a page client and an AdsJsBridge whose listener turns page calls into native work:
 * returning the ad data, reporting tracks, forwarding conversions and driving a VideoBridge to
 * play, pause or release. The page registers callback ids, and the MediaCallback methods and the
 * visibility hooks answer on those ids through sendEvent, which posts each JsMessage to the
 * handler's thread and runs it as script. isReady turns true once the page has finished loading
 * and the ad data has been delivered. releaseBridge detaches the view and drops the listeners.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.event.AdEventType;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadHelper;
import com.vivo.mobilead.video.MediaCallback;
import com.vivo.mobilead.web.AdWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWebView extends CommonWebView implements S2View, MediaCallback {

    /**
     * Set by the page client's onPageFinished and reset by each loadAd.
     */
    private boolean pageFinished;
    /**
     * Set when getAdsData2 has queued a successful reply, not when playback begins.
     */
    private boolean videoStarted;
    /**
     * Set on a page load error or when the ad data cannot be parsed.
     */
    private boolean videoCompleted;
    /**
     * Callback id from requestVideoCallback2; answered once when progress reaches
     * completeThreshold.
     */
    private String endCallback;
    /**
     * Callback id for visibility changes; while null, no visibility message is sent.
     */
    private String visibilityCallback;
    /**
     * Position taken from requestVideoCallback2 and compared with progress reports; zero or less
     * keeps the end callback from firing.
     */
    private long completeThreshold;
    /**
     * Callback id that receives every video state message: prepared, playing, paused, completed
     * and error.
     */
    private String progressCallback;

    /**
     * Keeps the end callback to one reply per requestVideoCallback2.
     */
    private boolean endCardShown;
    /**
     * Created without a looper argument, so it binds to the thread that builds the view; sendEvent
     * runs its script there.
     */
    private Handler mainHandler = new Handler();

    private VideoBridge videoBridge;
    private ConvertListener convertListener;

    /**
     * Last position from onVideoProgress. It stays -1 until the first report, and pause, resume,
     * completion and error messages reuse it.
     */
    private long currentPosition = -1;

    private AdsJsBridge jsBridge;
    private String bridgeName = XorDecoder.decode(new byte[]{}, 206);
    private String bridgeObject = XorDecoder.decode(new byte[]{}, 17);
    private String bridgeMethod = StringDecryptor.decryptString(new byte[]{}, 62);

    /**
     * Last state sent to the page; each hook dispatches only when its newly computed state differs
     * from this.
     */
    private boolean visibleState;

    public AdWebView(Context context, boolean flag) {
        super(context, flag);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Counts as visible only when the view is visible, the window has focus, the window is
        // visible and the view is attached; any one of these being false means hidden.
        boolean newState = getVisibility() == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (newState != visibleState) {
            visibleState = newState;
            dispatchVisibility(visibleState);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Uses the visibility passed in rather than getVisibility(); the other three conditions
        // match the other hooks.
        boolean newState = visibility == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (newState != visibleState) {
            visibleState = newState;
            dispatchVisibility(visibleState);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Calls hasWindowFocus() again rather than using the parameter, so this hook runs the same
        // four-part check as the others.
        boolean newState = getVisibility() == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (newState != visibleState) {
            visibleState = newState;
            dispatchVisibility(visibleState);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        boolean newState = getVisibility() == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (newState != visibleState) {
            visibleState = newState;
            dispatchVisibility(visibleState);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        boolean newState = getVisibility() == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (newState != visibleState) {
            visibleState = newState;
            dispatchVisibility(visibleState);
        }
    }

    /**
     * Sends a state entry on the registered callback id. Changes that happen before the page
     * registers are not sent later.
     */
    private void dispatchVisibility(boolean visibleState) {
        if (visibilityCallback != null) {
            JsMessage message = new JsMessage();
            message.setCallbackId(visibilityCallback);
            message.setEntry(new JsMessage.Entry(JsMessage.Channel.SUCCESS, new JsMessage.StateEntry(visibleState ?
                    JsMessage.StateValue.VISIBLE :
                    JsMessage.StateValue.INVISIBLE).toJson()));
            message.setType(JsMessage.MessageType.CALLBACK);
            sendEvent(message);
        }
    }

    public boolean isReady() {
        // Both flags are needed: a finished page whose ad data was never requested, or failed to
        // parse, is not ready.
        return pageFinished && videoStarted;
    }

    public boolean isVideoCompleted() {
        // Turns true on a page load error or on ad data that fails to parse; nothing in this class
        // sets it when playback ends.
        return videoCompleted;
    }

    /**
     * Loads the ad's web page and wires the JS bridge to this view.
     */
    public void loadAd(final AdModel adModel, final String adId) {
        // Returns without changes when there is no model or no web info, so any earlier page and
        // bridge stay in place.
        if (adModel == null || adModel.getWebInfo() == null) {
            return;
        }

        isCookieAccess = adModel.getConfig().isCookieAccessEnabled();
        // Clears the load flag so isReady waits for this page, and clears the visibility id so the
        // new page must register again; videoStarted and the other callback ids keep their earlier
        // values.
        pageFinished = false;
        visibilityCallback = null;
        setBackgroundColor(Color.TRANSPARENT);
        // Installs a new page client on every load; its two overrides add the load flag and the
        // failure handling.
        setWebViewClient(new AdWebViewClient(getContext(), this, this, adModel.getSourceInfo(), false) {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                pageFinished = true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A load error marks the ad completed and reports a failure through AdReportUtil
                // with codes 4 and 2.
                videoCompleted = true;
                AdReportUtil.reportFailure(adModel, adId, 4, 2);
            }
        });

        // A new bridge on every load; its listener uses the adModel and adId of this call.
        jsBridge = new AdsJsBridge();
        jsBridge.setListener(new AdsJsBridge.JsBridgeListener() {
            @Override
            public void getAdsData2(BridgeMessage bridgeMessage) {
                try {
                    // If there is no web info, the empty string fails the JSONObject parse below,
                    // so a failure reply goes out instead.
                    String adData = "";
                    if (adModel.getWebInfo() != null) {
                        adData = adModel.getWebInfo().getData();
                    }
                    JSONObject jsonObject = new JSONObject();
                    // The ad data is parsed and placed under one key, so the page receives a
                    // nested object rather than a raw string.
                    jsonObject.put(XorDecoder.decode(new byte[]{}, 248), new JSONObject(adData));
                    JsMessage message = new JsMessage()
                            .setEntry(new JsMessage.Entry(JsMessage.Channel.SUCCESS, jsonObject))
                            .setType(JsMessage.MessageType.CALLBACK)
                            .setCallbackId(bridgeMessage.getCallbackId());
                    sendEvent(message);
                    // Set only after the success reply is queued; together with pageFinished this
                    // makes isReady true.
                    videoStarted = true;
                } catch (JSONException e) {
                    JsMessage message = new JsMessage()
                            .setEntry(new JsMessage.Entry(JsMessage.Channel.FAILURE, null))
                            .setType(JsMessage.MessageType.CALLBACK)
                            .setCallbackId(bridgeMessage.getCallbackId());
                    sendEvent(message);
                    // A parse failure sends a failure reply with no payload and marks the ad
                    // completed.
                    videoCompleted = true;
                }
            }

            @Override
            public void adsConvert2(BridgeMessage bridgeMessage) {
                // Page calls arrive on a WebView background thread, so the listener is called on
                // the UI thread.
                ThreadHelper.runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        JSONObject data = bridgeMessage.getParams();
                        // A type of 0 becomes status true and any other value becomes false; the
                        // click info carries this view.
                        int type = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[]{}, 192), data);
                        if (convertListener != null) {
                            convertListener.onAdsConvert(type == 0, new AdClickInfo().withView(AdWebView.this));
                        }
                    }
                });
            }

            @Override
            public void sendTrack2(BridgeMessage bridgeMessage) {
                JSONObject params = bridgeMessage.getParams();
                String eventName = JsonParserUtil.getString(XorDecoder.decode(new byte[]{}, 39), params);
                JSONObject positionJson = bridgeMessage.getParams();
                // The event name and a nested click object both come from the same params object.
                // A missing click object is reported as an empty string.
                JSONObject clickJson = JsonParserUtil.getObject(XorDecoder.decode(new byte[]{}, 224), positionJson);
                String clickInfo = clickJson != null ? clickJson.toString() : "";
                AdEventReporter.reportEvent(adModel, AdEventType.WEB_TRACK, adId, eventName, clickInfo, null, null);
            }

            @Override
            public void closeWebview2(BridgeMessage bridgeMessage) {
                ThreadHelper.runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // Only the video is released here; the web view stays until releaseBridge.
                        if (videoBridge != null) {
                            videoBridge.release();
                        }
                    }
                });

            }

            @Override
            public void requestVideoCallback2(BridgeMessage bridgeMessage) {
                // Re-arms the end callback, so each request can fire once even if an earlier one
                // already fired.
                endCardShown = false;
                JSONObject params = bridgeMessage.getParams();
                completeThreshold = JsonParserUtil.getLong(StringDecryptor.decryptString(new byte[]{}, 97), params);
                endCallback = bridgeMessage.getCallbackId();
            }

            @Override
            public void registerVideoStateChange2(BridgeMessage bridgeMessage) {
                // Only the latest id is kept; a later registration replaces the earlier one.
                progressCallback = bridgeMessage.getCallbackId();
            }

            @Override
            public void setVideoState2(BridgeMessage bridgeMessage) {
                ThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject params = bridgeMessage.getParams();
                        // 0:开始，1:暂停
                        int stateType = JsonParserUtil.getInt(XorDecoder.decode(new byte[]{}, 135), params, -1);
                        if (stateType == 0) {
                            if (videoBridge != null) {
                                videoBridge.playVideo();
                            }
                        } else if (stateType == 1) {
                            if (videoBridge != null) {
                                videoBridge.pauseVideo();
                            }
                        }
                    }
                });
            }

            @Override
            public void registerVisibilityStateChange2(BridgeMessage bridgeMessage) {
                visibilityCallback = (bridgeMessage.getCallbackId());
            }
        });
        // The bridge is registered before the URL loads so page script can call it while loading.
        addJavascriptInterface(jsBridge, XorDecoder.decode(new byte[]{}, 148));
        String url = adModel.getWebInfo().getUrl();
        loadUrl(url);
    }

    public void releaseBridge() {
        // Detaching from the parent also runs onDetachedFromWindow, which may send one more
        // visibility message.
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        if (jsBridge != null) {
            // With no listener every page call is dropped; the callback ids and already posted
            // sendEvent tasks stay in place.
            jsBridge.setListener(null);
        }
        videoBridge = null;
        convertListener = null;
    }

    @Override
    public void onVideoError(int type, int extra, String message) {
        // Reports the error with the last known position, which is -1 if no progress report has
        // arrived.
        if (progressCallback != null) {
            JsMessage progress = new JsMessage().setType(JsMessage.MessageType.CALLBACK).setEntry(
                    new JsMessage.Entry(JsMessage.Channel.SUCCESS, new JsMessage.ProgressEntry(JsMessage.VideoEvent.ERROR, currentPosition).toJson())
            ).setCallbackId(progressCallback);
            sendEvent(progress);
        }

    }

    @Override
    public void onVideoProgress(long current, long duration) {
        // Stored before anything else so that pause, resume, completion and error messages can
        // report this position.
        currentPosition = current;
        if (progressCallback != null) {
            JsMessage progress = new JsMessage().setType(JsMessage.MessageType.CALLBACK).setEntry(
                    new JsMessage.Entry(JsMessage.Channel.SUCCESS, new JsMessage.ProgressEntry(JsMessage.VideoEvent.PLAYING, current).toJson())
            ).setCallbackId(progressCallback);
            sendEvent(progress);
        }
        if(!endCardShown) {
            // Example: with a threshold of 5000, a report at 4800 does nothing and the first
            // report at 5000 or above sends one empty success reply. endCardShown is set only when
            // an end id exists, so without one the check repeats on every report.
            if (completeThreshold > 0 && current >= completeThreshold) {
                if (endCallback != null) {
                    endCardShown = true;
                    JsMessage progress = new JsMessage().setEntry(
                            new JsMessage.Entry(JsMessage.Channel.SUCCESS, null)
                    ).setCallbackId(endCallback).setType(JsMessage.MessageType.CALLBACK);
                    sendEvent(progress);
                }
            }
        }
    }

    @Override
    public void onVideoIdle() {

    }

    @Override
    public void onVideoEvent(int code) {

    }

    @Override
    public void onVideoPrepared() {
        // Prepared and start both report position 0 instead of currentPosition.
        if (progressCallback != null) {
            JsMessage progress = new JsMessage().setType(JsMessage.MessageType.CALLBACK).setEntry(
                    new JsMessage.Entry(JsMessage.Channel.SUCCESS, new JsMessage.ProgressEntry(JsMessage.VideoEvent.PREPARED, 0).toJson())
            ).setCallbackId(progressCallback);
            sendEvent(progress);
        }
    }

    @Override
    public void onVideoStart() {
        if (progressCallback != null) {
            JsMessage progress = new JsMessage().setType(JsMessage.MessageType.CALLBACK).setEntry(
                    new JsMessage.Entry(JsMessage.Channel.SUCCESS, new JsMessage.ProgressEntry(JsMessage.VideoEvent.PLAYING, 0).toJson())
            ).setCallbackId(progressCallback);
            sendEvent(progress);
        }
    }

    @Override
    public void onVideoPause() {
        if (progressCallback != null) {
            JsMessage progress = new JsMessage().setType(JsMessage.MessageType.CALLBACK).setEntry(
                    new JsMessage.Entry(JsMessage.Channel.SUCCESS, new JsMessage.ProgressEntry(JsMessage.VideoEvent.PAUSED, currentPosition).toJson())
            ).setCallbackId(progressCallback);
            sendEvent(progress);
        }
    }

    @Override
    public void onVideoResume() {
        if (progressCallback != null) {
            JsMessage progress = new JsMessage().setType(JsMessage.MessageType.CALLBACK).setEntry(
                    new JsMessage.Entry(JsMessage.Channel.SUCCESS, new JsMessage.ProgressEntry(JsMessage.VideoEvent.PLAYING, currentPosition).toJson())
            ).setCallbackId(progressCallback);
            sendEvent(progress);
        }
    }

    @Override
    public void onVideoCompletion() {
        if (progressCallback != null) {
            JsMessage progress = new JsMessage().setType(JsMessage.MessageType.CALLBACK).setEntry(
                    new JsMessage.Entry(JsMessage.Channel.SUCCESS, new JsMessage.ProgressEntry(JsMessage.VideoEvent.COMPLETED, currentPosition).toJson())
            ).setCallbackId(progressCallback);
            sendEvent(progress);
        }
    }

    public void setJSVideoBridge(VideoBridge videoBridge) {
        // Kept until releaseBridge clears it; the bridge handlers check for null before each use.
        this.videoBridge = videoBridge;
    }

    public void setOnAdsConvertListener(ConvertListener convertListener) {
        this.convertListener = convertListener;
    }

    /**
     * Native side driven by page calls; setVideoState2 and closeWebview2 call it on the UI thread.
     */
    public interface VideoBridge {

        void playVideo();

        void pauseVideo();

        void release();

    }

    public interface ConvertListener {
        /**
         * status is true when the page sent a convert type of 0.
         */
        void onAdsConvert(boolean status, AdClickInfo clickInfo);
    }

    public void sendEvent(final JsMessage message) {
        // Null messages are dropped. Posting lets bridge and player threads call this, because
        // evaluateJavascript is called on the web view's thread; the JSON is wrapped in a fixed
        // prefix and suffix to form the script.
        if (message != null) {
            mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    StringBuilder builder = new StringBuilder();
                    builder.append(XorDecoder.decode(new byte[]{}, 214))
                            .append(message.toJsonString())
                            .append(XorDecoder.decode(new byte[]{}, 145));
                    final String javaScript = builder.toString();
                    evaluateJavascript(javaScript, null);
                }
            });
        }
    }
}
