package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tag that marks an ad: the logo of its source and a short text.
 */
public class AdTagView extends LinearLayout {
    private final ImageView logoView;
    private final TextView textView;

    public AdTagView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        logoView = new ImageView(context);
        logoView.setVisibility(View.GONE);
        addView(logoView);
        textView = new TextView(context);
        addView(textView);
    }

    public void setTagBackground(Drawable background) {
        setBackground(background);
    }

    /** The text's size in dp and its colour. */
    public void setTextStyle(int textSizeDp, int color) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
        textView.setTextColor(color);
    }

    /** Shows the source's logo (when there is one) and the tag's text, or the source's name when the text is empty. */
    public void setTagImage(Bitmap logo, String text, String source, boolean showSource) {
        logoView.setImageBitmap(logo);
        logoView.setVisibility(logo == null ? View.GONE : View.VISIBLE);
        textView.setText(TextUtils.isEmpty(text) || showSource ? source : text);
    }
}
