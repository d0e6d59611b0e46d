package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

/** The close button of an ad page. */
public class CloseView extends TextView {
    public CloseView(Context context) {
        super(context);
    }
}
