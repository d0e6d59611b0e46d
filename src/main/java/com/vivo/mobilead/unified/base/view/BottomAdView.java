package com.vivo.mobilead.unified.base.view;

import android.content.Context;

/** The ad mark at the bottom of an end card. */
public class BottomAdView extends AdMarkView {
    public BottomAdView(Context context) {
        super(context);
    }
}
