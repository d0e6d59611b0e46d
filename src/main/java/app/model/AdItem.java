/*
 * Builds a preloaded ad from JSON on top of AdData's rule fields, adding its app, slot, ad id,
 * resource URL, the ids of a linked ad and a list of creatives. The linked item itself and the
 * last load time are filled in later through setters. getCacheKey combines slot and ad id to tell
 * cached entries apart.
 */
package app.model;

import adconfig.AdType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 预加载缓存中的一条广告：所属应用与广告位、资源地址、素材列表，以及关联广告位上的广告。
 */
public class AdItem extends AdData {

    public final String appId;
    public final String posId;
    public final String label;
    public final String extra;
    public final AdType adType;
    public final String adId;
    public final String resourceUrl;
    public final String linkedPosId;
    public final String linkedAdId;
    public List<AdCreative> creatives = new ArrayList<>();
    public long lastLoadTime;
    public AdItem linkedItem;

    public AdItem(String appId, String posId, String label, String extra, JSONObject json, AdType adType) {
        // json must be non-null here: AdData accepts null, but the reads below call it directly.
        super(json);
        this.appId = appId;
        this.posId = posId;
        this.label = label;
        this.extra = extra;
        this.adType = adType;
        // optString without a fallback gives an empty string for a missing key, unlike the null
        // that AdData uses for key and landing URL.
        this.adId = json.optString("uoid");
        this.resourceUrl = json.optString("url");
        this.linkedPosId = json.optString("link_pos_id");
        this.linkedAdId = json.optString("link_uoid");
        JSONArray array = json.optJSONArray("creatives");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject creative = array.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the array.
                if (creative != null) {
                    creatives.add(new AdCreative(creative));
                }
            }
        }
    }

    public List<AdCreative> getCreatives() {
        return creatives;
    }

    public void setCreatives(List<AdCreative> creatives) {
        this.creatives = creatives;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    /** 同一广告位上同一广告的缓存 key */
    public String getCacheKey() {
        // With posId "p1" and adId "9" the key is "p1_9"; a missing uoid gives "p1_".
        return posId + "_" + adId;
    }

    public String getLinkedPosId() {
        return linkedPosId;
    }

    public String getLinkedAdId() {
        return linkedAdId;
    }

    public String getPosId() {
        return posId;
    }

    public String getAdId() {
        return adId;
    }

    public void setLastLoadTime(long lastLoadTime) {
        this.lastLoadTime = lastLoadTime;
    }

    public AdItem getLinkedItem() {
        return linkedItem;
    }

    public void setLinkedItem(AdItem linkedItem) {
        this.linkedItem = linkedItem;
    }
}
