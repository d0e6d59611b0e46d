package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

/** The ad's "AD" mark on a card. */
public class AdMarkView extends TextView {
    public AdMarkView(Context context) {
        super(context);
    }

    /** Shows the ad's source: its app market while the app downloads, else the ad's source text. */
    public void bindAdInfo(com.vivo.ad.model.AdModel adModel, boolean downloading, String appMarket) {
        setText(downloading && appMarket != null ? appMarket : adModel == null ? "" : adModel.getSourceInfo());
    }
}
