package com.vivo.mobilead.model;

import com.vivo.ad.model.AdModel;

/**
 * The result of a single-ad request: the ad, or none when the server sent no ad object.
 */
public class AdResult {

    private final AdModel adModel;

    public AdResult(AdModel adModel) {
        this.adModel = adModel;
    }

    public AdModel getAdModel() {
        return adModel;
    }
}
