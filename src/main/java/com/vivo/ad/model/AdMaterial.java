package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdMaterial {

    private final List<String> imageUrls = new ArrayList<>();

    public AdMaterial(JSONObject json) {
        JSONArray array = json.optJSONArray("imageUrls");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                imageUrls.add(array.optString(i));
            }
        }
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
