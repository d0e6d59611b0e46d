/*
 * A small tag view that shows text from a builder and opens the dislike dialog when tapped. Views
 * are made only through AdLogoBuilder.build, which stores the builder in the view. A click reads
 * the ad model, source and listeners from that stored builder at the moment of the tap.
 */
package com.vivo.ad.dislike;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

/**
 * The ad's logo tag ("AD" and its hint) in a corner of the ad. Built for an ad, a tap opens the
 * ad's dislike dialog, whose show and dismiss reach the listeners given to the builder.
 */
public class AdLogoView extends TextView implements View.OnClickListener {
    private AdLogoBuilder builder;

    private AdLogoView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // Padding is 4 dp on the sides and half that, by integer division, on top and bottom; at
        // density 2 that is 8 px and 4 px, with an 8 px corner radius.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        // Translucent black behind the white text.
        background.setColor(0x66000000);
        background.setCornerRadius(padding);
        setBackground(background);
        setOnClickListener(this);
    }

    public void update(AdLogoBuilder builder) {
        this.builder = builder;
        // Joins label and hint with one space only when both are present: "AD" and "x" give "AD
        // x". A hint alone shows with no leading space, and if neither is set the text is empty.
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(builder.label)) {
            text.append(builder.label);
        }
        if (!TextUtils.isEmpty(builder.hint)) {
            text.append(text.length() > 0 ? " " : "").append(builder.hint);
        }
        setText(text);
    }

    @Override
    public void onClick(View v) {
        // A view built with the label-and-hint constructor has no ad model, so a tap on it does
        // nothing.
        if (builder == null || builder.adModel == null) {
            return;
        }
        new DislikeDialog.Builder(getContext())
                .setData(builder.adModel)
                .setSource(builder.source)
                .setOnShowListener(builder.showListener)
                .setOnDismissListener(builder.dismissListener)
                .show();
    }

    /**
     * One constructor takes an ad model, which makes the tag clickable; the other takes only text.
     * The setters return the builder so calls can be chained.
     */
    public static class AdLogoBuilder {
        private final Context context;
        private AdModel adModel;
        private String source;
        private String label;
        private String hint;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;

        public AdLogoBuilder(Context context, AdModel adModel, String source) {
            this.context = context;
            this.adModel = adModel;
            this.source = source;
        }

        public AdLogoBuilder(Context context, String label, String hint, String source) {
            this.context = context;
            this.label = label;
            this.hint = hint;
            this.source = source;
        }

        public AdLogoBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public AdLogoBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public AdLogoView build() {
            // The view keeps this builder itself, not copies of its values, so listeners set on
            // the builder later still reach the next dialog.
            AdLogoView view = new AdLogoView(context);
            view.update(this);
            return view;
        }
    }
}
