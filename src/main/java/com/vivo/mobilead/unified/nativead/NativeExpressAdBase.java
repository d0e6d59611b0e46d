package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.BidInfo;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdErrorBuilder;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ScreenUtils;

import java.util.UUID;

/**
 * A native express ad loaded through one mediated platform. The adapter loads (loadAd, or
 * handleAdModel for an ad the server bid for), builds its view in bindExpressView once the
 * platform has an ad, and tells the listener through notifyLoadResult; reportInfo names the
 * request in every report.
 */
public abstract class NativeExpressAdBase implements IBidding {
    protected final Context context;
    protected final AdParams adParams;
    protected final ReportInfo reportInfo;
    protected UnifiedVivoNativeExpressAdListener listener;
    protected VivoNativeExpressView expressView;
    protected AdModel adModel;
    /** True once the ad comes from a bid (an ad model handed in). */
    protected boolean loaded;
    /** When the view was handed to the app, for the time to the show. */
    protected long showStartTime;

    public NativeExpressAdBase(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        this.reportInfo = new ReportInfo(adParams == null ? "" : adParams.getPositionId());
    }

    public void setListener(UnifiedVivoNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public abstract void loadAd();

    public abstract void handleAdModel(AdModel adModel, long time);

    public abstract void bindExpressView();

    @Override
    public int getPrice() {
        BidInfo bidInfo = adModel == null ? null : adModel.getBidInfo();
        return bidInfo == null ? -1 : bidInfo.getPrice();
    }

    /** The width in dp to ask the platform for: the wanted width within the screen, or -1. */
    protected int calculateWidth(Context context, int width) {
        if (context == null || width <= 0) {
            return -1;
        }
        return Math.min(width, DensityUtils.px2dip(context, ScreenUtils.getScreenWidth(context)));
    }

    /** Hands the load result on: on success the view is built and given to the app. */
    protected void notifyLoadResult(AdErrorBuilder result) {
        if (result.isSuccess()) {
            bindExpressView();
        }
        if (listener == null) {
            return;
        }
        if (result.isSuccess() && expressView != null) {
            showStartTime = System.currentTimeMillis();
            listener.onAdReady(expressView);
        } else {
            listener.onAdFailed(result.build());
        }
    }

    /** Names one request in the reports: its own id, the ad position and the platform's source id. */
    public static class ReportInfo {
        public final String requestId = UUID.randomUUID().toString();
        public final String positionId;
        public String sourceId = "";

        ReportInfo(String positionId) {
            this.positionId = positionId;
        }
    }
}
