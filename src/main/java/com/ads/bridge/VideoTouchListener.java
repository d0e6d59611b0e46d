/*
 * Touch listener for a reward video view that holds the RewardVideoHelper and the view it was
 * built for. Native onTouch returns whether it consumed the event, as View.OnTouchListener
 * defines.
 */
package com.ads.bridge;

import android.support.util.EcMQTs;
import android.view.MotionEvent;
import android.view.View;

public class VideoTouchListener implements View.OnTouchListener {
    public final RewardVideoHelper videoAgent;

    public final View view;

    static {
        EcMQTs.classes2Init0(58);
    }

    public VideoTouchListener(RewardVideoHelper videoAgent, View view) {
        this.videoAgent = videoAgent;
        this.view = view;
    }

    @Override
    public native boolean onTouch(View v, MotionEvent event);
}
