/*
 * The constructor builds the whole view tree at once. Callers fill in the texts and attach click
 * listeners through the getters, and getDefaultLayoutParams gives the size to add the card with.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The plug-in dialogs' content: a title, a message and a row of two buttons on a white rounded card.
 */
public class ContentLayout extends LinearLayout {
    public enum Style {
        DEFAULT
    }

    private final TextView titleTextView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;

    public ContentLayout(Context context) {
        this(context, Style.DEFAULT);
    }

    public ContentLayout(Context context, Style style) {
        super(context);
        setOrientation(VERTICAL);
        // Padding is 20dp on three sides and 12dp at the bottom; the buttons' own 10dp vertical
        // padding adds to that bottom gap.
        int padding = dp(20);
        setPadding(padding, padding, padding, dp(12));
        // A GradientDrawable gives the white card its 12dp rounded corners without any resource
        // file.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        setBackground(background);

        // text() sets sizes in sp, so the texts follow the user's font scale.
        titleTextView = text(context, 18, Color.BLACK);
        titleTextView.setGravity(Gravity.CENTER);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView = text(context, 15, Color.DKGRAY);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The margins set the gaps: 12dp above the message and 16dp below it, before the buttons.
        contentParams.topMargin = dp(12);
        contentParams.bottomMargin = dp(16);
        addView(contentView, contentParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        leftButton = text(context, 16, Color.DKGRAY);
        // The right button stands out in blue; the left one stays dark grey like the message.
        rightButton = text(context, 16, Color.rgb(0x41, 0x5f, 0xff));
        // Both buttons get the same centring and padding. Width 0 with weight 1 splits the row
        // evenly, half each.
        for (TextView button : new TextView[]{leftButton, rightButton}) {
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, dp(10), 0, dp(10));
            buttons.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView text(Context context, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        return view;
    }

    /**
     * The cast truncates, so a fractional result drops its fraction. For example, 12dp at density
     * 2.625 gives 31.5, which becomes 31.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Not applied by this class; a caller uses it when adding the card, which gives a fixed 300dp
     * width and a height that wraps its content.
     */
    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The layout sets no text or listeners itself; everything shown comes through these four
     * views.
     */
    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }
}
