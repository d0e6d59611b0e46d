/*
 * Builds random ids and gives an ad model one under three conditions, checked in turn. A nonzero
 * primary or secondary flag always replaces the id. Otherwise an empty id is filled when the first
 * image's size exceeds 10, and finally when the link type is 1. ensureAdIds applies the same rule
 * to each model of a list.
 */
package com.vivo.mobilead.util.broadcast;

import app.crypto.XorDecoder;

import android.text.TextUtils;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdImage;
import com.vivo.ad.model.AdModel;

import java.util.List;
import java.util.UUID;

public class IdUtils {
    /**
     * 生成唯一id
     */
    public static String generateId() {
        // Removes every occurrence of the XorDecoder string from the UUID text.
        return UUID.randomUUID().toString().replace(XorDecoder.decode(new byte[]{77}, 96), "");
    }

    public static void ensureAdId(AdModel model) {
        if (model == null || model.getDetail() == null) {
            return;
        }
        AdDetail detail = model.getDetail();
        int primaryActCode = detail.getPrimaryFlag();
        int secondActCode = detail.getSecondaryFlag();
        // Either flag being set overwrites any existing id with a new one.
        if (primaryActCode != 0 || secondActCode != 0) {
            model.setId(generateId());
        }
        if (TextUtils.isEmpty(model.getId())) {
            List<AdImage> adImageList = model.getDetail().getImages();
            if (adImageList != null && adImageList.size() > 0) {
                AdImage adImage = adImageList.get(0);
                // Example: a first image of size 11 gets an id, one of size 10 does not.
                if (adImage != null && adImage.getSize() > 10) {
                    model.setId(generateId());
                }
            }
        }

        if (TextUtils.isEmpty(model.getId()) && detail.getLinkType() == 1) {
            model.setId(generateId());
        }
    }

    public static void ensureAdIds(List<AdModel> adModelList) {
        if (adModelList == null || adModelList.isEmpty()) {
            return;
        }
        for (AdModel adModel : adModelList) {
            ensureAdId(adModel);
        }
    }
}
