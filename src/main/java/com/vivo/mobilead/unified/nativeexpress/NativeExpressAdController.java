package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.core.constants.AdConstants;
import com.vivo.mobilead.model.event.AdEventType;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.errors.ErrorCodes;
import com.vivo.mobilead.unified.base.view.media.NativeExpressVideoView;
import com.vivo.mobilead.unified.nativead.NativeExpressAdBase;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdErrorBuilder;
import com.vivo.mobilead.util.AdReportUtil;

import java.util.List;

import util.IdNamePair;
import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;
import app.nativead2.AdSize;
import nativead.NativeAd;
import nativead.NativeAdLoader;
import app.player.PlayerOptions;

public class NativeExpressAdController extends NativeExpressAdBase {
   private NativeAd nativeAd;
   private NativeAdLoader.AdListener adListener = new NativeAdLoader.AdListener() {
      @Override
      public void onADExposure(NativeAd ad) {
         if(NativeExpressAdController.this.listener != null && NativeExpressAdController.this.expressView != null) {
            ((UnifiedVivoNativeExpressAdListener)NativeExpressAdController.this.listener).onAdShow(NativeExpressAdController.this.expressView);
         }

         long now = System.currentTimeMillis();
         long elapsed = now - NativeExpressAdController.this.startTime;
         String source = String.valueOf(AdConstants.AD_SOURCE);
         String sourceId = NativeExpressAdController.this.reportInfo.sourceId;
         String positionId = NativeExpressAdController.this.reportInfo.positionId;
         String requestId = NativeExpressAdController.this.reportInfo.requestId;
         boolean bidding = NativeExpressAdController.this.bidding;
         byte[] encoded = new byte[0];
         AdReportUtil.reportExposure(StringDecryptor.decryptString(encoded, 209), source, sourceId, positionId, requestId, elapsed, 0, bidding);
         AdReportUtil.reportAdEvent(NativeExpressAdController.this.adModel, AdEventType.EXPOSURE, null, null);
      }

      @Override
      public void onADClosed(NativeAd ad) {
         if(NativeExpressAdController.this.listener != null && NativeExpressAdController.this.expressView != null) {
            ((UnifiedVivoNativeExpressAdListener)NativeExpressAdController.this.listener).onAdClose(NativeExpressAdController.this.expressView);
         }

      }

      @Override
      public void onADClicked(NativeAd ad) {
         if(NativeExpressAdController.this.listener != null && NativeExpressAdController.this.expressView != null) {
            ((UnifiedVivoNativeExpressAdListener)NativeExpressAdController.this.listener).onAdClick(NativeExpressAdController.this.expressView);
         }

         String source = String.valueOf(AdConstants.AD_SOURCE);
         String sourceId = NativeExpressAdController.this.reportInfo.sourceId;
         String positionId = NativeExpressAdController.this.reportInfo.positionId;
         String requestId = NativeExpressAdController.this.reportInfo.requestId;
         boolean bidding = NativeExpressAdController.this.bidding;
         byte[] encoded = new byte[0];
         AdReportUtil.reportClick(StringDecryptor.decryptString(encoded, 218), source, sourceId, positionId, requestId, 0, false, bidding);
         AdReportUtil.reportAdEvent(NativeExpressAdController.this.adModel, AdEventType.CLICK, null, null);
      }

      @Override
      public void onADLeftApplication(NativeAd ad) {
      }

      @Override
      public void onADLoaded(List<NativeAd> ads) {
         if(ads != null && ads.size() > 0 && ads.get(0) != null) {
            NativeExpressAdController.this.nativeAd = ads.get(0);
            if(NativeExpressAdController.this.adModel != null) {
               NativeExpressAdController.this.nativeAd.setBidInfo(NativeExpressAdController.this.adModel.getBidInfo());
            }

            NativeExpressAdController.this.nativeAd.render();
         } else {
            NativeExpressAdController.this.notifyError((new AdErrorBuilder()).setErrorMessage(StringDecryptor.decryptString(new byte[0], 187)).setErrorCode(402116).setSuccess(false).setAdSource(AdConstants.AD_SOURCE));
            byte[] encoded = new byte[0];
            int source = AdConstants.AD_SOURCE;
            boolean bidding = NativeExpressAdController.this.bidding;
            AdReportUtil.reportLoadResult(NativeExpressAdController.this.reportInfo.requestId, NativeExpressAdController.this.reportInfo.positionId, XorDecoder.decryptString(encoded, 83), NativeExpressAdController.this.reportInfo.sourceId, 0, 1, 2, 402116, StringDecryptor.decryptString(new byte[0], 239), source, bidding);
         }

      }

      @Override
      public void onNoAD(IdNamePair error) {
         int code = -1;
         String message = "";
         if(error != null) {
            code = error.getKey();
            message = error.getLabel();
         }

         NativeExpressAdController.this.notifyError((new AdErrorBuilder()).setErrorMessage(message).setErrorCode(ErrorCodes.parseCode(code)).setSuccess(false).setAdSource(AdConstants.AD_SOURCE));
         byte[] encoded = new byte[0];
         int source = AdConstants.AD_SOURCE;
         boolean bidding = NativeExpressAdController.this.bidding;
         AdReportUtil.reportLoadResult(NativeExpressAdController.this.reportInfo.requestId, NativeExpressAdController.this.reportInfo.positionId, StringDecryptor.decryptString(encoded, 120), NativeExpressAdController.this.reportInfo.sourceId, 0, 1, 2, code, message, source, bidding);
      }

      @Override
      public void onRenderFail(NativeAd ad) {
         NativeExpressAdController.this.notifyError((new AdErrorBuilder()).setErrorMessage(XorDecoder.decryptString(new byte[0], 203)).setErrorCode(402116).setSuccess(false).setAdSource(AdConstants.AD_SOURCE));
         if(ad != null) {
            ad.destroy();
         }

         byte[] encoded = new byte[0];
         int source = AdConstants.AD_SOURCE;
         boolean bidding = NativeExpressAdController.this.bidding;
         AdReportUtil.reportLoadResult(NativeExpressAdController.this.reportInfo.requestId, NativeExpressAdController.this.reportInfo.positionId, XorDecoder.decryptString(encoded, 172), NativeExpressAdController.this.reportInfo.sourceId, 0, 1, 2, 402116, XorDecoder.decryptString(new byte[0], 114), source, bidding);
      }

      @Override
      public void onRenderSuccess(NativeAd ad) {
         NativeExpressAdController.this.notifyError((new AdErrorBuilder()).setAdSource(AdConstants.AD_SOURCE).setSuccess(true));
         byte[] encoded = new byte[0];
         int source = AdConstants.AD_SOURCE;
         boolean bidding = NativeExpressAdController.this.bidding;
         AdReportUtil.reportLoadResult(NativeExpressAdController.this.reportInfo.requestId, NativeExpressAdController.this.reportInfo.positionId, XorDecoder.decryptString(encoded, 108), NativeExpressAdController.this.reportInfo.sourceId, 0, 1, 1, -10000, "", source, bidding);
      }
   };

   public NativeExpressAdController(Context context, AdParams params) {
      super(context, params);
   }

   @Override
   public void bindExpressView() {
      if(this.nativeAd != null) {
         this.expressView = new NativeExpressVideoView(this.context, this.nativeAd, this.reportInfo.sourceId, this.reportInfo.positionId, this.reportInfo.requestId, this);
      }

   }

   @Override
   public int getPrice() {
      // A price is only available for bidding loads.
      return !this.bidding?-3002:super.getPrice();
   }

   @Override
   public void handleAdModel(AdModel model, long time) {
      if(model != null && model.getBidResponse() != null) {
         try {
            this.bidding = true;
            this.adModel = model;
            // Bidding path: load with the payload of the bid response.
            this.loadAd(model.getBidResponse().getPayload());
         } catch (Exception e) {
            byte[] encoded = new byte[0];
            int source = AdConstants.AD_SOURCE;
            this.notifyError((new AdErrorBuilder()).setErrorMessage(XorDecoder.decryptString(encoded, 186)).setErrorCode(402116).setSuccess(false).setAdSource(source));
            return;
         }
      } else {
         byte[] encoded = new byte[0];
         int source = AdConstants.AD_SOURCE;
         this.notifyError((new AdErrorBuilder()).setErrorMessage(XorDecoder.decryptString(encoded, 7)).setErrorCode(402116).setSuccess(false).setAdSource(source));
      }

   }

   @Override
   public void loadAd() {
      this.loadAd((String)null);
   }

   public void loadAd(String payload) {
      if(this.context != null && this.params != null && !TextUtils.isEmpty(this.params.getPositionId())) {
         AdSize size = null;
         int width = this.calculateWidth(this.context, this.params.getNativeExpressWidth());
         if(width > 0) {
            size = new AdSize(width, -2);
         } else {
            size = new AdSize(-1, -2);
         }

         byte[] encoded = new byte[0];
         int source = AdConstants.AD_SOURCE;
         NativeAdLoader loader;
         if(!TextUtils.isEmpty(payload)) {
            loader = new NativeAdLoader(this.context, size, this.params.getPositionId(), this.adListener, payload);
         } else {
            loader = new NativeAdLoader(this.context, size, this.params.getPositionId(), this.adListener);
         }
         PlayerOptions.PlayerOptionsBuilder optionsBuilder = new PlayerOptions.PlayerOptionsBuilder();
         optionsBuilder.setFullScreen(true).setAutoPlayPolicy(this.params.getVideoPolicy()).setMuted(true);
         loader.setPlayerOptions(optionsBuilder.build());
         loader.setAdStyle(1);
         AdReportUtil.reportLoadRequest(this.reportInfo.requestId, this.reportInfo.positionId, XorDecoder.decryptString(encoded, 114), 1, 0, 1, source, 1, this.bidding);
      } else {
         byte[] encoded = new byte[0];
         int source = AdConstants.AD_SOURCE;
         this.notifyError((new AdErrorBuilder()).setAdSource(source).setErrorCode(402116).setErrorMessage(XorDecoder.decryptString(encoded, 195)).setSuccess(false));
      }

   }
}
