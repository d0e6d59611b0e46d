/*
 * Builds an ad's material from its JSON object in the constructor: a type, a title, a list of
 * image address strings and a list of AdImage objects, one for each object entry of the images
 * array. The getters return these lists as built.
 */
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdMaterial {

    private final List<String> imageUrls = new ArrayList<>();
    private final List<AdImage> images = new ArrayList<>();
    private final int materialType;
    private final String title;

    public AdMaterial(JSONObject json) {
        // A missing or non-numeric value gives 0.
        materialType = json.optInt("materialType");
        title = json.optString("title", "");
        JSONArray array = json.optJSONArray("imageUrls");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                imageUrls.add(array.optString(i));
            }
        }
        JSONArray imageArray = json.optJSONArray("images");
        // A missing array leaves the list empty, and entries that are not objects are skipped, so
        // the images list can be shorter than the array.
        for (int i = 0; imageArray != null && i < imageArray.length(); i++) {
            JSONObject image = imageArray.optJSONObject(i);
            if (image != null) {
                images.add(new AdImage(image));
            }
        }
    }

    /** The material's title text. */
    public String getTitle() {
        return title;
    }

    /** The kind of material: 4 for a video, another value for an image. */
    public int getMaterialType() {
        return materialType;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /** The material's images with their texts. */
    public List<AdImage> getImages() {
        return images;
    }
}
