/*
 * Builds a reason tree from JSON: each item reads its own text fields, an optional animation
 * object and a badge list. It then builds one child item for every object in its children array,
 * recursing as deep as the JSON nests.
 */
package com.vivo.ad.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One entry of an ad's list data (a dislike reason with its sub-reasons).
 */
public class AdItemModel {
    private final String id;
    private final String title;
    private final String subtitle;
    private final String desc;
    private final String iconUrl;
    private final ArrayList<AdItemModel> children = new ArrayList<AdItemModel>();
    private final List<String> badges = new ArrayList<String>();
    private final AnimationInfo animationInfo;

    public AdItemModel(JSONObject json) {
        // optString without a fallback yields an empty string for a missing key, so these fields
        // are never null.
        id = json.optString("id");
        title = json.optString("title");
        subtitle = json.optString("subtitle");
        desc = json.optString("desc");
        iconUrl = json.optString("iconUrl");
        JSONObject animation = json.optJSONObject("animation");
        // The animation info stays null when the JSON has no animation object, so callers must
        // check it.
        animationInfo = animation == null ? null : new AnimationInfo(animation);
        JSONArray childArray = json.optJSONArray("children");
        // The null test in the loop condition lets an item without a children array end with an
        // empty list.
        for (int i = 0; childArray != null && i < childArray.length(); i++) {
            JSONObject child = childArray.optJSONObject(i);
            // Entries that are not objects are skipped, so there can be fewer children than array
            // entries.
            if (child != null) {
                children.add(new AdItemModel(child));
            }
        }
        JSONArray badgeArray = json.optJSONArray("badges");
        for (int i = 0; badgeArray != null && i < badgeArray.length(); i++) {
            // Every badge entry is kept, converted to text, so the list is exactly as long as the
            // array.
            badges.add(badgeArray.optString(i));
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDesc() {
        return desc;
    }

    public AnimationInfo getAnimationInfo() {
        return animationInfo;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * The list returned is the field itself, so changes a caller makes appear in this item.
     */
    public ArrayList<AdItemModel> getChildren() {
        return children;
    }

    public List<String> getBadges() {
        return badges;
    }
}
