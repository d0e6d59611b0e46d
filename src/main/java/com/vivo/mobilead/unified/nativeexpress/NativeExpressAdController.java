/*
 * Adapts a third-party native express ad loader to the unified native express ad base class. A
 * load starts either from loadAd(), which is a plain request, or from handleAdModel, which is the
 * bidding entry: it sets the loaded flag and stores the model, then loads with the bid response
 * payload. Each request goes to one shared listener. onADLoaded keeps the first ad view and
 * renders it, and the render, no-ad and load-failure callbacks each notify the load result and
 * then report it. bindExpressView wraps the kept view for display, and exposure, click and close
 * events are then forwarded with that wrapper and reported, with the loaded flag marking bidding
 * loads in every report.
 */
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
import com.vivo.mobilead.util.AdErrorBuilder;
import com.vivo.mobilead.util.AdReportUtil;

import java.util.List;

import util.IdNamePair;
import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;
import app.nativead2.AdSize;
import app.nativead2.NativeAdView;
import app.nativead2.NativeExpressAd;
import app.player.PlayerOptions;

public class NativeExpressAdController extends NativeExpressAdBase {
   /**
    * First ad view from the latest successful load; it stays null until onADLoaded runs, and until
    * then bindExpressView creates nothing.
    */
   private NativeAdView nativeAd;
   /**
    * One listener instance serves every loader built in loadAd(String); all callbacks read and
    * write the outer controller's fields.
    */
   private NativeExpressAd.NativeExpressAdListener adListener = new NativeExpressAd.NativeExpressAdListener() {
      @Override
      public void onADExposure(NativeAdView ad) {
         // The caller is told only when both listener and expressView exist; if bindExpressView
         // never ran, the show is still reported below but no onAdShow is sent.
         if(NativeExpressAdController.this.listener != null && NativeExpressAdController.this.expressView != null) {
            NativeExpressAdController.this.listener.onAdShow(NativeExpressAdController.this.expressView);
         }

         long now = System.currentTimeMillis();
         // Display delay measured from the inherited showStartTime; for example a start of 1000
         // and a now of 1450 give 450 ms.
         long elapsed = now - NativeExpressAdController.this.showStartTime;
         String source = String.valueOf(AdConstants.AD_SOURCE);
         String sourceId = NativeExpressAdController.this.reportInfo.sourceId;
         String positionId = NativeExpressAdController.this.reportInfo.positionId;
         String requestId = NativeExpressAdController.this.reportInfo.requestId;
         // loaded becomes true only in handleAdModel, so reports mark bidding loads with true and
         // plain loads with false.
         boolean bidding = NativeExpressAdController.this.loaded;
         byte[] encoded = new byte[0];
         AdReportUtil.reportShow(StringDecryptor.decryptString(encoded, 209), source, sourceId, positionId, requestId, elapsed, 0, bidding);
         // adModel is assigned in this class only by handleAdModel, so on a plain load this event
         // carries whatever the base class holds.
         AdReportUtil.reportAdEvent(NativeExpressAdController.this.adModel, AdEventType.SHOW, null, null);
      }

      @Override
      public void onADClosed(NativeAdView ad) {
         // Close is only forwarded; unlike show and click, nothing is reported.
         if(NativeExpressAdController.this.listener != null && NativeExpressAdController.this.expressView != null) {
            NativeExpressAdController.this.listener.onAdClose(NativeExpressAdController.this.expressView);
         }

      }

      @Override
      public void onADClicked(NativeAdView ad) {
         if(NativeExpressAdController.this.listener != null && NativeExpressAdController.this.expressView != null) {
            // The listener is called before reporting, so an exception thrown from onAdClick skips
            // both click reports.
            NativeExpressAdController.this.listener.onAdClick(NativeExpressAdController.this.expressView);
         }

         String source = String.valueOf(AdConstants.AD_SOURCE);
         String sourceId = NativeExpressAdController.this.reportInfo.sourceId;
         String positionId = NativeExpressAdController.this.reportInfo.positionId;
         String requestId = NativeExpressAdController.this.reportInfo.requestId;
         boolean bidding = NativeExpressAdController.this.loaded;
         byte[] encoded = new byte[0];
         AdReportUtil.reportClick(StringDecryptor.decryptString(encoded, 218), source, sourceId, positionId, requestId, 0, false, bidding);
         AdReportUtil.reportAdEvent(NativeExpressAdController.this.adModel, AdEventType.CLICK, null, null);
      }

      // Leaving the app is deliberately ignored.
      @Override
      public void onADLeftApplication(NativeAdView ad) {
      }

      @Override
      public void onADLoaded(List<NativeAdView> ads) {
         // Only the first element is used and the rest of the list is dropped; a null list, an
         // empty list or a null first element counts as a failure with code 402116.
         if(ads != null && ads.size() > 0 && ads.get(0) != null) {
            NativeExpressAdController.this.nativeAd = ads.get(0);
            if(NativeExpressAdController.this.adModel != null) {
               // Bid info is attached only on the bidding path, where handleAdModel stored a
               // model.
               NativeExpressAdController.this.nativeAd.setBidInfo(NativeExpressAdController.this.adModel.getBidInfo());
            }

            // Success is not notified here; the outcome arrives through onRenderSuccess or
            // onRenderFail.
            NativeExpressAdController.this.nativeAd.render();
         } else {
            NativeExpressAdController.this.notifyLoadResult((new AdErrorBuilder()).setMessage(StringDecryptor.decryptString(new byte[0], 187)).setCode(402116).setSuccess(false).setPlatform(AdConstants.AD_SOURCE));
            byte[] encoded = new byte[0];
            int source = AdConstants.AD_SOURCE;
            boolean bidding = NativeExpressAdController.this.loaded;
            // The seventh argument is 2 on every failure path in this listener and 1 in
            // onRenderSuccess.
            AdReportUtil.reportLoadResult(NativeExpressAdController.this.reportInfo.requestId, NativeExpressAdController.this.reportInfo.positionId, XorDecoder.decryptString(encoded, 83), NativeExpressAdController.this.reportInfo.sourceId, 0, 1, 2, 402116, StringDecryptor.decryptString(new byte[0], 239), source, bidding);
         }

      }

      @Override
      public void onNoAD(IdNamePair error) {
         // A null error falls back to code -1 and an empty message.
         int code = -1;
         String message = "";
         if(error != null) {
            code = error.getKey();
            message = error.getLabel();
         }

         // The caller gets the code mapped through ErrorCodes.parseCode, while the report below
         // carries the raw code.
         NativeExpressAdController.this.notifyLoadResult((new AdErrorBuilder()).setMessage(message).setCode(ErrorCodes.parseCode(code)).setSuccess(false).setPlatform(AdConstants.AD_SOURCE));
         byte[] encoded = new byte[0];
         int source = AdConstants.AD_SOURCE;
         boolean bidding = NativeExpressAdController.this.loaded;
         AdReportUtil.reportLoadResult(NativeExpressAdController.this.reportInfo.requestId, NativeExpressAdController.this.reportInfo.positionId, StringDecryptor.decryptString(encoded, 120), NativeExpressAdController.this.reportInfo.sourceId, 0, 1, 2, code, message, source, bidding);
      }

      @Override
      public void onRenderFail(NativeAdView ad) {
         NativeExpressAdController.this.notifyLoadResult((new AdErrorBuilder()).setMessage(XorDecoder.decryptString(new byte[0], 203)).setCode(402116).setSuccess(false).setPlatform(AdConstants.AD_SOURCE));
         if(ad != null) {
            // The view that failed to render is destroyed after the failure has been notified.
            ad.destroy();
         }

         byte[] encoded = new byte[0];
         int source = AdConstants.AD_SOURCE;
         boolean bidding = NativeExpressAdController.this.loaded;
         AdReportUtil.reportLoadResult(NativeExpressAdController.this.reportInfo.requestId, NativeExpressAdController.this.reportInfo.positionId, XorDecoder.decryptString(encoded, 172), NativeExpressAdController.this.reportInfo.sourceId, 0, 1, 2, 402116, XorDecoder.decryptString(new byte[0], 114), source, bidding);
      }

      @Override
      public void onRenderSuccess(NativeAdView ad) {
         // A success result carries no code or message; the report uses -10000 and an empty string
         // in their places.
         NativeExpressAdController.this.notifyLoadResult((new AdErrorBuilder()).setPlatform(AdConstants.AD_SOURCE).setSuccess(true));
         byte[] encoded = new byte[0];
         int source = AdConstants.AD_SOURCE;
         boolean bidding = NativeExpressAdController.this.loaded;
         AdReportUtil.reportLoadResult(NativeExpressAdController.this.reportInfo.requestId, NativeExpressAdController.this.reportInfo.positionId, XorDecoder.decryptString(encoded, 108), NativeExpressAdController.this.reportInfo.sourceId, 0, 1, 1, -10000, "", source, bidding);
      }
   };

   public NativeExpressAdController(Context context, AdParams params) {
      super(context, params);
   }

   @Override
   public void bindExpressView() {
      if(this.nativeAd != null) {
         // Works only after onADLoaded has stored a view; the controller itself is passed as the
         // wrapper's last argument.
         this.expressView = new NativeExpressVideoView(this.context, this.nativeAd, this.reportInfo.sourceId, this.reportInfo.positionId, this.reportInfo.requestId, this);
      }

   }

   @Override
   public int getPrice() {
      // A price is only available for bidding loads.
      return !this.loaded?-3002:super.getPrice();
   }

   @Override
   public void handleAdModel(AdModel model, long time) {
      // Without bid info nothing is loaded and the caller gets failure code 402116.
      if(model != null && model.getBidInfo() != null) {
         try {
            // Both fields are set before loading so the request report and later callbacks see the
            // bidding state.
            this.loaded = true;
            this.adModel = model;
            // Bidding path: load with the payload of the bid response.
            this.loadAd(model.getBidInfo().getBidResponse());
         } catch (Exception e) {
            byte[] encoded = new byte[0];
            int source = AdConstants.AD_SOURCE;
            // Any exception thrown while starting the load becomes failure 402116, and loaded
            // stays true.
            this.notifyLoadResult((new AdErrorBuilder()).setMessage(XorDecoder.decryptString(encoded, 186)).setCode(402116).setSuccess(false).setPlatform(source));
            return;
         }
      } else {
         byte[] encoded = new byte[0];
         int source = AdConstants.AD_SOURCE;
         this.notifyLoadResult((new AdErrorBuilder()).setMessage(XorDecoder.decryptString(encoded, 7)).setCode(402116).setSuccess(false).setPlatform(source));
      }

   }

   @Override
   public void loadAd() {
      // A null payload selects the loader constructor that takes no payload.
      this.loadAd((String)null);
   }

   public void loadAd(String payload) {
      // Needs a context, ad params and a non-empty position id; otherwise the load fails at once
      // with 402116.
      if(this.context != null && this.adParams != null && !TextUtils.isEmpty(this.adParams.getPositionId())) {
         AdSize size = null;
         // A positive calculated width is used as is, and zero or a negative value falls back to
         // -1; the height is -2 in both cases.
         int width = this.calculateWidth(this.context, this.adParams.getNativeExpressWidth());
         if(width > 0) {
            size = new AdSize(width, -2);
         } else {
            size = new AdSize(-1, -2);
         }

         byte[] encoded = new byte[0];
         int source = AdConstants.AD_SOURCE;
         NativeExpressAd loader;
         // A non-empty payload, as passed from handleAdModel, selects the constructor that takes
         // it.
         if(!TextUtils.isEmpty(payload)) {
            loader = new NativeExpressAd(this.context, size, this.adParams.getPositionId(), this.adListener, payload);
         } else {
            loader = new NativeExpressAd(this.context, size, this.adParams.getPositionId(), this.adListener);
         }
         PlayerOptions.PlayerOptionsBuilder optionsBuilder = new PlayerOptions.PlayerOptionsBuilder();
         // Video starts muted with the full-screen flag set, under the autoplay policy from the ad
         // params.
         optionsBuilder.setFullScreen(true).setAutoPlayPolicy(this.adParams.getVideoPolicy()).setMuted(true);
         loader.setVideoCache(optionsBuilder.build());
         // Requests one ad; results come back only through adListener.
         loader.loadAd(1);
         // The request is reported right after the load call, with loaded as the bidding marker.
         AdReportUtil.reportRequest(this.reportInfo.requestId, this.reportInfo.positionId, XorDecoder.decryptString(encoded, 114), 1, 0, 1, source, 1, this.loaded);
      } else {
         byte[] encoded = new byte[0];
         int source = AdConstants.AD_SOURCE;
         this.notifyLoadResult((new AdErrorBuilder()).setPlatform(source).setCode(402116).setMessage(XorDecoder.decryptString(encoded, 195)).setSuccess(false));
      }

   }
}
