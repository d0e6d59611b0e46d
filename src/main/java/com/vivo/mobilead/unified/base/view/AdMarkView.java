package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

/** The ad's "AD" mark on a card. */
public class AdMarkView extends TextView {
    public AdMarkView(Context context) {
        super(context);
    }
}
