package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.widget.TextView;

/** The close chip of a reward end card. */
public class CloseButtonView extends TextView {
    public CloseButtonView(Context context) {
        super(context);
    }
}
