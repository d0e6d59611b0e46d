package com.qq.e.comm.plugin;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.ad.pay.R;

/**
 * Stand-in for the view of a GDT ad: the position id on a plain coloured ground.
 */
final class AdView extends TextView {
    AdView(Context context, String posId) {
        super(context);
        setText(context.getString(R.string.stub_gdt_ad_title, posId));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(40, 90, 160));
        setMinHeight(120);
    }
}
