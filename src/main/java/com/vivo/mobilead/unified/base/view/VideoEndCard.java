package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The end card of a video end page: the image end card, and how many of the card's seconds are left since
 * the ad was shown.
 */
public class VideoEndCard extends ImageEndCard {
    private final int countdownSeconds;
    private long startTime;

    public VideoEndCard(Context context, int countdownSeconds) {
        super(context);
        this.countdownSeconds = countdownSeconds;
    }

    /** When the ad was shown, in milliseconds. */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long elapsedSeconds = startTime > 0L ? (System.currentTimeMillis() - startTime) / 1000L : 0L;
        TextView countdown = new TextView(getContext());
        countdown.setText(String.valueOf(Math.max(0L, countdownSeconds - elapsedSeconds)));
        content.addView(countdown, 0);
    }
}
