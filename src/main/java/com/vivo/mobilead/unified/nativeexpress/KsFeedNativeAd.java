/*
 * Wraps a KsAdSDK feed ad as a native express ad. loadAd requests an ad without a bid response,
 * while handleAdModel first marks the instance as loaded and stores the bid model, then requests
 * with the model's bid response. requestFeedAd builds a KsScene from the numeric position id,
 * registers a listener and reports the request. The listener keeps the first returned ad only if
 * it yields a feed view, and reports every outcome through notifyLoadResult and AdReportUtil.
 * bindExpressView must run after a successful load: it configures muted video playback, attaches
 * the interaction listener and wraps the view in a NativeFeedView.
 */
package com.vivo.mobilead.unified.nativeexpress;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.event.AdEventType;
import com.vivo.mobilead.platform.AdPlatforms;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.errors.ErrorCodes;
import com.vivo.mobilead.unified.base.view.media.NativeFeedView;
import com.vivo.mobilead.unified.nativead.NativeExpressAdBase;
import com.vivo.mobilead.util.AdErrorBuilder;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.CacheCleaner;
import com.vivo.mobilead.util.ConnectionUtils;

import java.util.List;

public class KsFeedNativeAd extends NativeExpressAdBase {

    /**
     * Set only in onFeedAdLoad, when the first ad yields a non-null feed view; bindExpressView
     * does nothing while it is null.
     */
    private KsFeedAd feedAd;

    public KsFeedNativeAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    public void requestFeedAd(String bidResponse) {
        // Both a usable connection and a context are required; if either is missing, the load
        // fails at once with code 402130 and no request is reported.
        if (ConnectionUtils.isAvailable() && context != null) {
            if (adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
                notifyLoadResult(new AdErrorBuilder().setPlatform(AdPlatforms.Source.KS).setCode(402130).setMessage(StringDecryptor.decryptString(new byte[]{}, 85)).setSuccess(false));
                return;
            }
            try {
                // Long.parseLong throws NumberFormatException on a non-numeric position id such as
                // "abc"; the catch below turns that into a 402130 load failure.
                long posId = Long.parseLong(adParams.getPositionId());
                KsScene.Builder builder = new KsScene.Builder(posId);
                // A bid response is attached only when non-empty, so loadAd's null and an empty
                // string both give a plain, non-bidding request.
                if (!TextUtils.isEmpty(bidResponse)) {
                    builder.setBidResponseV2(bidResponse);
                }
                KsScene scene = builder.build();
                KsLoadManager.FeedAdListener adListener = new KsLoadManager.FeedAdListener() {

                    @Override
                    public void onError(int i, String s) {
                        // The SDK error code is mapped through ErrorCodes.parseSubCode for the
                        // host, while the raw code i is what gets reported.
                        notifyLoadResult(new AdErrorBuilder().setPlatform(AdPlatforms.Source.KS).setCode(ErrorCodes.parseSubCode(i)).setMessage(s).setSuccess(false));
                        AdReportUtil.reportLoadResult(reportInfo.requestId, reportInfo.positionId, XorDecoder.decode(new byte[]{}, 235), reportInfo.sourceId, 0, 1, 2, i, s, AdPlatforms.Source.KS, loaded);
                    }

                    @Override
                    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                        // Only the first ad is used; a null or empty list, or a null first
                        // element, is handled the same way as a missing view.
                        if (list != null && list.size() > 0 && list.get(0) != null) {
                            // getFeedView is called here as a check and again in bindExpressView,
                            // so an ad whose view is null never becomes feedAd.
                            if (list.get(0).getFeedView(context) != null) {
                                feedAd = list.get(0);
                                notifyLoadResult(new AdErrorBuilder().setPlatform(AdPlatforms.Source.KS).setSuccess(true));
                                AdReportUtil.reportLoadResult(reportInfo.requestId, reportInfo.positionId, StringDecryptor.decryptString(new byte[]{}, 58), reportInfo.sourceId, 0, 1, 1, -10000, "", AdPlatforms.Source.KS, loaded);
                            } else {
                                notifyLoadResult(new AdErrorBuilder().setPlatform(AdPlatforms.Source.KS).setCode(402130).setMessage(XorDecoder.decode(new byte[]{}, 209)).setSuccess(false));
                                AdReportUtil.reportLoadResult(reportInfo.requestId, reportInfo.positionId, XorDecoder.decode(new byte[]{}, 140), reportInfo.sourceId, 0, 1, 2, 402130, StringDecryptor.decryptString(new byte[]{}, 247), AdPlatforms.Source.KS, loaded);
                            }
                        } else {
                            notifyLoadResult(new AdErrorBuilder().setPlatform(AdPlatforms.Source.KS).setCode(402130).setMessage(XorDecoder.decode(new byte[]{}, 209)).setSuccess(false));
                            AdReportUtil.reportLoadResult(reportInfo.requestId, reportInfo.positionId, XorDecoder.decode(new byte[]{}, 140), reportInfo.sourceId, 0, 1, 2, 402130, StringDecryptor.decryptString(new byte[]{}, 247), AdPlatforms.Source.KS, loaded);
                        }
                    }
                };
                // The load is asynchronous; the request report below is sent right after starting
                // it, before either listener callback has necessarily run.
                KsAdSDK.getLoadManager().loadConfigFeedAd(scene, adListener);
                AdReportUtil.reportRequest(reportInfo.requestId, reportInfo.positionId, XorDecoder.decode(new byte[]{}, 135), 1, 0, 1, AdPlatforms.Source.KS, 1, loaded);
            } catch (Exception throwable) {
                // Any exception thrown while parsing, building or starting the request ends in a
                // 402130 failure, with no load report sent.
                notifyLoadResult(new AdErrorBuilder().setPlatform(AdPlatforms.Source.KS).setCode(402130).setMessage(StringDecryptor.decryptString(new byte[]{}, 112)).setSuccess(false));
            }

        } else {
            notifyLoadResult(new AdErrorBuilder().setPlatform(AdPlatforms.Source.KS).setCode(402130).setMessage(StringDecryptor.decryptString(new byte[]{}, 85)).setSuccess(false));
        }
    }

    @Override
    public int getPrice() {
        // Until handleAdModel sets loaded, the price is -3003 instead of the base class value.
        return loaded ? super.getPrice() : -3003;
    }

    @Override
    public void loadAd() {
        requestFeedAd(null);
    }

    @Override
    public void handleAdModel(AdModel adModel, long startDownTime) {
        // This path needs a bid response; a null model or null bid info fails immediately and
        // leaves loaded untouched.
        if (adModel == null || adModel.getBidInfo() == null) {
            notifyLoadResult(new AdErrorBuilder().setMessage(XorDecoder.decode(new byte[]{}, 161)).setCode(402130).setSuccess(false).setPlatform(AdPlatforms.Source.KS));
            return;
        }
        try {
            // loaded is set before the request, so the reports in requestFeedAd carry it as true
            // and getPrice returns the base price even if the load later fails.
            loaded = true;
            this.adModel = adModel;
            requestFeedAd(adModel.getBidInfo().getBidResponse());
        } catch (Exception e) {
            notifyLoadResult(new AdErrorBuilder().setMessage(StringDecryptor.decryptString(new byte[]{}, 224)).setCode(402130).setSuccess(false).setPlatform(AdPlatforms.Source.KS));
        }
    }

    @Override
    public void bindExpressView() {
        if (feedAd != null) {
            // A null view here leaves expressView unset, so the host gets no view to show.
            View ksInmobiView = feedAd.getFeedView(context);
            if (ksInmobiView == null) {
                return;
            }
            // Policy 0 auto-starts only on network type 100, policy 1 always auto-starts
            boolean isAutoPlay = false;
            int vivoSDKAutoPlay = adParams.getVideoPolicy();
            if (vivoSDKAutoPlay == 0) {
                isAutoPlay = CacheCleaner.getNetworkType(context) == 100;
            } else if (vivoSDKAutoPlay == 1) {
                isAutoPlay = true;
            }
            // Sound always starts disabled; only the data-flow auto-start flag depends on the
            // policy, and any policy other than 0 or 1 leaves it false.
            KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(false)
                    .dataFlowAutoStart(isAutoPlay)
                    .build();
            feedAd.setVideoPlayConfig(config);
            // interactionListener is a field initialized with the instance, so it is non-null here
            // even though it is declared below.
            feedAd.setAdInteractionListener(interactionListener);
            expressView = new NativeFeedView(context, ksInmobiView, this);
        }
    }

    /**
     * Forwards click and show to the host listener only once expressView exists, but reports both
     * events to AdReportUtil either way.
     */
    private KsFeedAd.AdInteractionListener interactionListener = new KsFeedAd.AdInteractionListener() {

        @Override
        public void onAdClicked() {
            if (listener != null && expressView != null) {
                listener.onAdClick(expressView);
            }
            AdReportUtil.reportClick(XorDecoder.decode(new byte[]{}, 117), String.valueOf(AdPlatforms.Source.KS), reportInfo.sourceId, reportInfo.positionId, reportInfo.requestId, 0, false, loaded);
            AdReportUtil.reportAdEvent(adModel, AdEventType.CLICK, null, null);
        }

        @Override
        public void onAdShow() {
            if (listener != null && expressView != null) {
                listener.onAdShow(expressView);
            }
            // showStartTime comes from the base class; the milliseconds elapsed since then are
            // reported as the show time.
            long time = System.currentTimeMillis() - showStartTime;
            AdReportUtil.reportShow(XorDecoder.decode(new byte[]{}, 245), String.valueOf(AdPlatforms.Source.KS), reportInfo.sourceId, reportInfo.positionId, reportInfo.requestId, time, 0, loaded);
            AdReportUtil.reportAdEvent(adModel, AdEventType.SHOW, null, null);
        }

        @Override
        public void onDislikeClicked() {
            if (listener != null) {
                // Unlike click and show, close is forwarded even when expressView is still null.
                listener.onAdClose(expressView);
            }
        }

        @Override
        public void onDownloadTipsDialogShow() {

        }

        @Override
        public void onDownloadTipsDialogDismiss() {

        }
    };
}
