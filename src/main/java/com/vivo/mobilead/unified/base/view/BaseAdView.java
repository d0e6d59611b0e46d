package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

/**
 * The base of the ad views that show a download ad's action; a download task writes its state here.
 */
public class BaseAdView extends TextView {

    public BaseAdView(Context context) {
        super(context);
    }

    public void setInstallText(String text) {
        setText(text);
    }
}
