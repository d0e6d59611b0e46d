package com.vivo.ad.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An ad as the server sends it (only the members the dislike views read).
 */
public class AdModel {
    private final ArrayList<AdItemModel> dislikeItems = new ArrayList<AdItemModel>();
    private final DislikeState dislikeState = new DislikeState();
    private final BidInfo bidInfo;

    public AdModel(JSONObject json) {
        JSONArray items = json.optJSONArray("dislikes");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) {
                dislikeItems.add(new AdItemModel(item));
            }
        }
        JSONObject bid = json.optJSONObject("bidInfo");
        bidInfo = bid == null ? null : new BidInfo(bid);
    }

    /** The bid of a mediated ad, or null when the ad was not bid for. */
    public BidInfo getBidInfo() {
        return bidInfo;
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
