package com.vivo.ad.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An ad as the server sends it: its id, detail, app, material, dislike reasons, bid, page and the
 * kind of ad.
 */
public class AdModel {
    private String id;
    private final AdDetail detail;
    private final AdAppInfo appInfo;
    private final AdMaterial material;
    private final ArrayList<AdItemModel> dislikeItems = new ArrayList<AdItemModel>();
    private final DislikeState dislikeState = new DislikeState();
    private final BidInfo bidInfo;
    private final boolean flyOutAd;
    private final boolean floatingAd;
    private final boolean miniAppAd;
    private final WebInfo webInfo;
    private final AdConfig config;
    private final String sourceInfo;
    private final int reportType;
    private final AdItemModel adItem;
    private final EndingCardConfig endingCardConfig;
    private final TemplateInfo templateInfo;
    private final String materialId;
    private final MdfItem mdfItem;
    private final boolean webAd;
    private final boolean quickAppAd;
    private final boolean preorderAd;
    private long clickTime;
    private long dspLongKey;
    private final AdImage2 image2;
    private final AdSourceInfo primaryInfo;
    private final AdSourceInfo fallbackInfo;
    private final boolean showAppDetail;
    private final int adStyle;
    private final boolean appInfoHidden;
    private final int renderType;
    private boolean rendered;
    private final AdImageInfo imageInfo;
    private final AdImageInfo closeIcon;
    private final FullViewInfo fullViewInfo;
    private final String mediaUrl;
    private final RewardConfig rewardConfig;
    private final int adType;
    private final String adToken;
    private final AdVideo video;
    private final String endingUrl;
    private final boolean targetOnly;
    private final boolean asyncLoad;
    private long showTime;
    private long exposureTime;

    public AdModel(JSONObject json) {
        id = json.optString("id", "");
        JSONObject detailJson = json.optJSONObject("detail");
        detail = detailJson == null ? null : new AdDetail(detailJson);
        JSONObject appJson = json.optJSONObject("appInfo");
        appInfo = appJson == null ? null : new AdAppInfo(appJson);
        JSONObject materialJson = json.optJSONObject("material");
        material = materialJson == null ? null : new AdMaterial(materialJson);
        JSONArray items = json.optJSONArray("dislikes");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) {
                dislikeItems.add(new AdItemModel(item));
            }
        }
        JSONObject itemJson = json.optJSONObject("adItem");
        adItem = itemJson == null ? null : new AdItemModel(itemJson);
        JSONObject endingJson = json.optJSONObject("endingCard");
        endingCardConfig = endingJson == null ? null : new EndingCardConfig(endingJson);
        JSONObject bid = json.optJSONObject("bidInfo");
        bidInfo = bid == null ? null : new BidInfo(bid);
        flyOutAd = json.optBoolean("flyOut");
        floatingAd = json.optBoolean("floating");
        miniAppAd = json.optBoolean("miniApp");
        JSONObject webJson = json.optJSONObject("webInfo");
        webInfo = webJson == null ? null : new WebInfo(webJson);
        JSONObject configJson = json.optJSONObject("config");
        config = new AdConfig(configJson == null ? new JSONObject() : configJson);
        sourceInfo = json.optString("sourceInfo", "");
        reportType = json.optInt("reportType");
        JSONObject templateJson = json.optJSONObject("templateInfo");
        templateInfo = templateJson == null ? null : new TemplateInfo(templateJson);
        materialId = json.optString("materialId", "");
        JSONObject mdfJson = json.optJSONObject("mdf");
        mdfItem = mdfJson == null ? null : new MdfItem(mdfJson);
        webAd = json.optBoolean("webAd");
        quickAppAd = json.optBoolean("quickApp");
        preorderAd = json.optBoolean("preorder");
        JSONObject fullViewJson = json.optJSONObject("fullViewInfo");
        fullViewInfo = fullViewJson == null ? null : new FullViewInfo(fullViewJson);
        mediaUrl = json.optString("mediaUrl", "");
        JSONObject rewardJson = json.optJSONObject("rewardConfig");
        rewardConfig = rewardJson == null ? null : new RewardConfig(rewardJson);
        adType = json.optInt("adType");
        adToken = json.optString("adToken", "");
        video = json.optJSONObject("video") == null ? null : new AdVideo(json.optJSONObject("video"));
        endingUrl = json.optString("endingUrl", "");
        targetOnly = json.optBoolean("targetOnly");
        asyncLoad = json.optBoolean("asyncLoad");
        JSONObject image2Json = json.optJSONObject("image2");
        image2 = image2Json == null ? null : new AdImage2(image2Json);
        JSONObject primaryJson = json.optJSONObject("primaryInfo");
        primaryInfo = primaryJson == null ? null : new AdSourceInfo(primaryJson);
        JSONObject fallbackJson = json.optJSONObject("fallbackInfo");
        fallbackInfo = fallbackJson == null ? null : new AdSourceInfo(fallbackJson);
        showAppDetail = json.optBoolean("showAppDetail");
        adStyle = json.optInt("adStyle");
        appInfoHidden = json.optBoolean("appInfoHidden");
        renderType = json.optInt("renderType");
        JSONObject imageInfoJson = json.optJSONObject("imageInfo");
        imageInfo = imageInfoJson == null ? null : new AdImageInfo(imageInfoJson);
        JSONObject closeJson = json.optJSONObject("closeIcon");
        closeIcon = closeJson == null ? null : new AdImageInfo(closeJson);
    }

    /** An ad that flies out of the screen's edge. */
    public boolean isFlyOutAd() {
        return flyOutAd;
    }

    /** An ad that floats over the app. */
    public boolean isFloatingAd() {
        return floatingAd;
    }

    /** An ad that opens a mini app. */
    public boolean isMiniAppAd() {
        return miniAppAd;
    }

    /** The H5 page of an interactive ad, or null. */
    /** The ad's video material with its tracking settings, null when it has none. */
    public AdImage2 getImage2() {
        return image2;
    }

    /** Who the ad is from, for an ad that installs no app. */
    public AdSourceInfo getPrimaryInfo() {
        return primaryInfo;
    }

    /** Who the ad is from when it has no primary info. */
    public AdSourceInfo getFallbackInfo() {
        return fallbackInfo;
    }

    /** True when the ad's views show the app's rating and developer. */
    public boolean isShowAppDetail() {
        return showAppDetail;
    }

    /** How the ad is drawn: 2 for a template rendered by the ad's widgets. */
    public int getRenderType() {
        return renderType;
    }

    public boolean isRendered() {
        return rendered;
    }

    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }

    /** A native ad (style 1), laid out with its image and app info. */
    public boolean isNative() {
        return adStyle == 1;
    }

    /** A card ad (style 2), laid out like a native one. */
    public boolean isCard() {
        return adStyle == 2;
    }

    /** True when the ad's views leave out its app's info row. */
    public boolean isAppInfoHidden() {
        return appInfoHidden;
    }

    /** The app-info badge beside the ad's button, null when it has none. */
    public AdImageInfo getImageInfo() {
        return imageInfo;
    }

    /** The ad's own close button image, null when it uses the default. */
    public AdImageInfo getCloseIcon() {
        return closeIcon;
    }

    /** The ad's settings (getConfig under the name the express views use). */
    public AdConfig getAdConfig() {
        return getConfig();
    }

    public WebInfo getWebInfo() {
        return webInfo;
    }

    public AdConfig getConfig() {
        return config;
    }

    /** Where the ad came from, for the reports of its pages. */
    public String getSourceInfo() {
        return sourceInfo;
    }

    /** How the ad's events are reported. */
    public int getReportType() {
        return reportType;
    }

    /** The bid of a mediated ad, or null when the ad was not bid for. */
    public BidInfo getBidInfo() {
        return bidInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public AdDetail getDetail() {
        return detail;
    }

    public AdDetail getAdDetail() {
        return detail;
    }

    /** The ad's main item (its animated background among others), or null. */
    public AdItemModel getAdItem() {
        return adItem;
    }

    /** The reward end card's settings, or null. */
    public EndingCardConfig getEndingCardConfig() {
        return endingCardConfig;
    }

    public AdAppInfo getAppInfo() {
        return appInfo;
    }

    public AdMaterial getMaterial() {
        return material;
    }

    public ArrayList<AdItemModel> getDislikeItems() {
        return dislikeItems;
    }

    public DislikeState getDislikeState() {
        return dislikeState;
    }

    /** Whether the user has already disliked this ad. */
    public static class DislikeState {
        private boolean disliked;

        public boolean isDisliked() {
            return disliked;
        }

        public void setDisliked(boolean disliked) {
            this.disliked = disliked;
        }
    }

    /** The ad's id (getId under the name the reward views use). */
    public String getAdId() {
        return id;
    }

    /** The template the ad's full page is drawn from, null when it has none. */
    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public String getMaterialId() {
        return materialId;
    }

    /** How an installed app is opened (its deep link), null when the ad gives none. */
    public MdfItem getMdfItem() {
        return mdfItem;
    }

    /** An ad that opens a web page. */
    public boolean isWebAd() {
        return webAd;
    }

    /** An ad that opens a quick app. */
    public boolean isQuickAppAd() {
        return quickAppAd;
    }

    /** An ad that pre-orders an app that is not out yet. */
    public boolean isPreorderAd() {
        return preorderAd;
    }

    /** Notes the time of the ad's last click. */
    public void markClicked() {
        clickTime = System.currentTimeMillis();
    }

    /** The time stamp that ties the ad's exposure and click reports together. */
    public void setDspLongKey(long dspLongKey) {
        this.dspLongKey = dspLongKey;
    }

    /** The full page shown after a reward video, null when the ad has none. */
    public FullViewInfo getFullViewInfo() {
        return fullViewInfo;
    }

    /** The address of the ad's video. */
    public String getMediaUrl() {
        return mediaUrl;
    }

    /** The reward video's settings, null when the ad gives none. */
    public RewardConfig getRewardConfig() {
        return rewardConfig;
    }

    public int getAdType() {
        return adType;
    }

    /** Notes the time of the ad's last click (markClicked under the name the reward video uses). */
    public void updateClickTime() {
        markClicked();
    }

    /** The token that the ad's reports carry. */
    public String getAdToken() {
        return adToken;
    }

    /** The ad's video, null when it has none. */
    public AdVideo getVideo() {
        return video;
    }

    /** The cover of the ad's video, "" when it has none. */
    public String getCoverUrl() {
        return video == null ? "" : video.getCoverUrl();
    }

    /** The id of the ad's video, "" when it has none. */
    public String getVideoId() {
        return video == null ? "" : video.getVideoId();
    }

    public int getAdStyle() {
        return adStyle;
    }

    /** The page opened when the video ends, "" for none. */
    public String getEndingUrl() {
        return endingUrl;
    }

    /** True when a click only opens the ad's target (no end page). */
    public boolean isTargetOnly() {
        return targetOnly;
    }

    /** True when the ad's images load while it shows rather than from the cache. */
    public boolean isAsyncLoad() {
        return asyncLoad;
    }

    /** The name of the ad's app, "" when it has none. */
    public String getAppName() {
        return appInfo == null ? "" : appInfo.getAppName();
    }

    /** The ad's title, "" when it has no detail. */
    public String getTitle() {
        return detail == null ? "" : detail.getTitle();
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setExposureTime(long exposureTime) {
        this.exposureTime = exposureTime;
    }

    /** Nothing of the model loads late: all of it is read when it is made. */
    public void ensureLoaded() {
    }
}
