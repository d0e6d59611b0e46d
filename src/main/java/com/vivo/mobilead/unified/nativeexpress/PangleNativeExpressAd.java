/*
 * Wraps a third-party native express ad SDK behind NativeExpressAdBase. loadAd and handleAdModel
 * both lead to loadAdWithBid, which builds an AdSlot with autoplay chosen from the video policy,
 * an optional bid token and an accepted width, then requests one ad. The first ad received gets
 * the shared interactionListener and a dislike callback before it is rendered. Render outcomes and
 * load errors go to notifyLoadResult and AdReportUtil, while show, click and dismiss events are
 * forwarded to listener with expressView, which bindExpressView builds around pangleAd.
 * handleAdModel sets loaded and adModel first, so getPrice and the reports see them.
 */
package com.vivo.mobilead.unified.nativeexpress;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.constant.AdConstants;
import com.vivo.mobilead.model.event.AdEventType;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.errors.ErrorCodes;
import com.vivo.mobilead.unified.base.view.media.ExpressMediaView;
import com.vivo.mobilead.unified.nativead.NativeExpressAdBase;
import com.vivo.mobilead.util.AdErrorBuilder;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.CacheCleaner;
import com.vivo.mobilead.util.PangleSdk;

import java.util.List;

public class PangleNativeExpressAd extends NativeExpressAdBase {
    /**
     * Assigned only in onNativeExpressAdLoad and handed as is to ExpressMediaView by
     * bindExpressView, so a view built before a successful load wraps whatever this holds then.
     */
    private TTNativeExpressAd pangleAd;

    /**
     * One listener is reused for whichever ad is loaded, and it reads listener, expressView,
     * reportInfo, adModel and loaded from the base class when each event fires, not when it is
     * created.
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener =
            new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int i) {
                    // The app callback needs both a listener and a built view, but the click
                    // reports below are sent either way.
                    if (listener != null && expressView != null) {
                        listener.onAdClick(expressView);
                    }
                    // 点击事件上报
                    AdReportUtil.reportClick(StringDecryptor.decrypt(new byte[]{}, 95),
                            String.valueOf(AdConstants.MediaSource.PANGLE), reportInfo.sourceId,
                            reportInfo.positionId, reportInfo.requestId,
                            0, false, loaded);
                    // Passes the adModel stored by handleAdModel, if any, so a plain loadAd call
                    // reports whatever the base class holds.
                    AdReportUtil.reportAdEvent(adModel, AdEventType.CLICK, null, null);
                }

                @Override
                public void onAdShow(View view, int i) {
                    if (listener != null && expressView != null) {
                        listener.onAdShow(expressView);
                    }
                    // Elapsed milliseconds from showStartTime to this callback, e.g. a start of
                    // 1000 and a show at 1750 gives 750.
                    long showTime = System.currentTimeMillis() - showStartTime;
                    AdReportUtil.reportShow(XorDecoder.decrypt(new byte[]{}, 181),
                            String.valueOf(AdConstants.MediaSource.PANGLE), reportInfo.sourceId,
                            reportInfo.positionId, reportInfo.requestId,
                            showTime, 0,
                            loaded);
                    AdReportUtil.reportAdEvent(adModel, AdEventType.SHOW, null, null);
                }

                // A render failure turns the whole load into a failure: the SDK code is mapped
                // through ErrorCodes.parseAltCode for the app, while the report below keeps the
                // raw code i and message s.
                @Override
                public void onRenderFail(View view, String s, int i) {
                    // code:i，msg:s
                    notifyLoadResult(new AdErrorBuilder()
                            .setPlatform(AdConstants.MediaSource.PANGLE)
                            .setCode(ErrorCodes.parseAltCode(i))
                            .setMessage(s)
                            .setSuccess(false));
                    // The ad is destroyed after a failed render, but pangleAd still refers to it
                    // afterwards.
                    if (pangleAd != null) {
                        pangleAd.destroy();
                    }
                    // 上报
                    AdReportUtil.reportLoadResult(reportInfo.requestId, reportInfo.positionId,
                            XorDecoder.decrypt(new byte[]{}, 69), reportInfo.sourceId,
                            0, 1, 2, i, s, AdConstants.MediaSource.PANGLE, loaded);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // Success is signalled only here, after rendering, so a successful load means
                    // the ad view is ready and not merely fetched.
                    notifyLoadResult(new AdErrorBuilder()
                            .setPlatform(AdConstants.MediaSource.PANGLE)
                            .setSuccess(true));
                    // 上报
                    AdReportUtil.reportLoadResult(reportInfo.requestId, reportInfo.positionId,
                            XorDecoder.decrypt(new byte[]{}, 33), reportInfo.sourceId,
                            0, 1, 1, -10000, "",
                            AdConstants.MediaSource.PANGLE, loaded);
                }

                @Override
                public void onAdDismiss() {
                    // The SDK's dismiss closes the ad for the app, using the same guard as show
                    // and click.
                    if (listener != null && expressView != null) {
                        listener.onAdClose(expressView);
                    }
                }
            };

    public PangleNativeExpressAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public int getPrice() {
        // -3001 until an ad model has been handled
        if (!loaded) {
            return -3001;
        }
        // After handleAdModel has set loaded, pricing is left to the base class.
        return super.getPrice();
    }

    /**
     * Shared by loadAd (null bid) and handleAdModel (bid token), and the result arrives later
     * through notifyLoadResult.
     */
    public void loadAdWithBid(String bid) {
        // If the SDK is unavailable or context, params or position id are missing, it fails at
        // once with 402114 and sends no request report.
        if (!PangleSdk.isAvailable() || context == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            notifyLoadResult(new AdErrorBuilder()
                    .setPlatform(AdConstants.MediaSource.PANGLE)
                    .setCode(402114)
                    .setMessage(XorDecoder.decrypt(new byte[]{}, 227))
                    .setSuccess(false));
            return;
        }

        boolean isAutoPlay;
        // Policy 0 autoplays only when CacheCleaner reports network type 100, policy 1 always
        // autoplays, and any other value never does. For example, policy 0 on type 100 gives true,
        // and policy 2 gives false.
        switch (adParams.getVideoPolicy()) {
            case 0:
                if (CacheCleaner.getNetworkType(context) == 100) {
                    isAutoPlay = true;
                } else {
                    isAutoPlay = false;
                }
                break;
            case 1:
                isAutoPlay = true;
                break;
            default:
                isAutoPlay = false;
        }

        TTAdNative pangleAdNativeLoader =
                PangleSdk
                .getAdManager()
                .createAdNative(context);
        // Exactly one ad is requested for the position id.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(adParams.getPositionId())
                .setIsAutoPlay(isAutoPlay).setAdCount(1);

        // The bid is attached only when non-empty, so loadAd's null bid makes a plain request.
        if (!TextUtils.isEmpty(bid)) {
            builder.withBid(bid);
        }
        int width = adParams.getNativeExpressWidth();
        // Only the width is constrained and the height is passed as 0. A non-positive width from
        // calculateWidth leaves the accepted size unset.
        width = calculateWidth(context, width);
        if (width > 0) {
            builder.setExpressViewAcceptedSize(width, 0);
        }

        // The outcome comes back through this listener, and reportRequest below is issued as soon
        // as this call returns.
        pangleAdNativeLoader.loadNativeExpressAd(builder.build(),
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // SDK load errors are mapped for the app like render failures, with the
                        // raw code kept for the report.
                        notifyLoadResult(new AdErrorBuilder()
                                .setPlatform(AdConstants.MediaSource.PANGLE)
                                .setCode(ErrorCodes.parseAltCode(code))
                                .setMessage(msg)
                                .setSuccess(false));
                        // 上报
                        AdReportUtil.reportLoadResult(reportInfo.requestId, reportInfo.positionId,
                                StringDecryptor.decrypt(new byte[]{}, 253), reportInfo.sourceId,
                                0, 1, 2, code, msg, AdConstants.MediaSource.PANGLE, loaded);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // Only the first ad is used and any extras are ignored. A null or empty
                        // list and a null first element both fail with 402114.
                        if (ads != null && ads.size() > 0) {
                            TTNativeExpressAd pAd = ads.get(0);
                            if (pAd != null) {
                                pangleAd = pAd;
                                // The render outcome is delivered through interactionListener's
                                // onRenderSuccess or onRenderFail, so the listener and dislike
                                // callback are attached before render is called.
                                pangleAd.setExpressInteractionListener(interactionListener);
                                bindDislikeCallback(pangleAd);
                                pangleAd.render();
                            } else {
                                notifyLoadResult(new AdErrorBuilder()
                                        .setPlatform(AdConstants.MediaSource.PANGLE)
                                        .setCode(402114)
                                        .setMessage(StringDecryptor.decrypt(new byte[]{}, 220))
                                        .setSuccess(false));
                                // 上报
                                AdReportUtil.reportLoadResult(reportInfo.requestId, reportInfo.positionId,
                                        StringDecryptor.decrypt(new byte[]{}, 151), reportInfo.sourceId,
                                        0, 1, 2, 402114,
                                        XorDecoder.decrypt(new byte[]{}, 28),
                                        AdConstants.MediaSource.PANGLE, loaded);
                            }
                        } else {
                            notifyLoadResult(new AdErrorBuilder()
                                    .setPlatform(AdConstants.MediaSource.PANGLE)
                                    .setCode(402114)
                                    .setMessage(StringDecryptor.decrypt(new byte[]{}, 220))
                                    .setSuccess(false));
                            // 上报
                            AdReportUtil.reportLoadResult(reportInfo.requestId, reportInfo.positionId,
                                    StringDecryptor.decrypt(new byte[]{}, 151), reportInfo.sourceId,
                                    0, 1, 2, 402114,
                                    XorDecoder.decrypt(new byte[]{}, 28),
                                    AdConstants.MediaSource.PANGLE, loaded);
                        }
                    }
                });

        // Sent once per loadAdWithBid call that passes the precondition check, whatever the later
        // load result.
        AdReportUtil.reportRequest(reportInfo.requestId, reportInfo.positionId,
                XorDecoder.decrypt(new byte[]{}, 106),
                1, 0, 1,
                AdConstants.MediaSource.PANGLE, 1,
                loaded);
    }

    @Override
    public void loadAd() {
        loadAdWithBid(null);
    }

    @Override
    public void handleAdModel(AdModel adModel, long adRequestDur) {
        // Without bid info there is no token to load with, so it fails with 402114 and neither
        // loaded nor adModel is changed.
        if (adModel == null || adModel.getBidInfo() == null) {
            notifyLoadResult(new AdErrorBuilder()
                    .setPlatform(AdConstants.MediaSource.PANGLE)
                    .setMessage(StringDecryptor.decrypt(new byte[]{}, 39))
                    .setCode(402114)
                    .setSuccess(false));
            return;
        }

        try {
            // These are set before loading so getPrice, the reports and reportAdEvent see them. An
            // exception thrown from here becomes a 402114 failure, and loaded stays true.
            loaded = true;
            this.adModel = adModel;
            loadAdWithBid(adModel.getBidInfo().getBidToken());
        } catch (Exception e) {
            notifyLoadResult(new AdErrorBuilder()
                    .setPlatform(AdConstants.MediaSource.PANGLE)
                    .setMessage(StringDecryptor.decrypt(new byte[]{}, 229))
                    .setCode(402114)
                    .setSuccess(false));
        }
    }

    private void bindDislikeCallback(TTNativeExpressAd ad) {
        // The dislike callback needs an Activity, so with any other context no dislike handling is
        // bound.
        if (ad != null && context != null && context instanceof Activity) {
            ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int i, String s, boolean b) {
                    // Choosing any dislike option closes the ad for the app, while cancelling or
                    // merely showing the dislike UI does nothing.
                    if (listener != null) {
                        listener.onAdClose(expressView);
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onShow() {

                }
            });
        }
    }

    @Override
    public void bindExpressView() {
        // Wraps the loaded ad together with the report ids and this adapter, so bindExpressView
        // relies on pangleAd having been set by a load.
        expressView = new ExpressMediaView(context, pangleAd,
                reportInfo.sourceId, reportInfo.positionId,
                reportInfo.requestId, this);
    }
}
