package com.vivo.ad.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An ad as the server sends it: its id, detail, app, material and dislike reasons.
 */
public class AdModel {
    private String id;
    private final AdDetail detail;
    private final AdAppInfo appInfo;
    private final AdMaterial material;
    private final ArrayList<AdItemModel> dislikeItems = new ArrayList<AdItemModel>();
    private final DislikeState dislikeState = new DislikeState();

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
}
