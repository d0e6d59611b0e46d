package com.ads.bridge;

import android.os.CountDownTimer;
import android.support.util.EcMQTs;
import android.widget.TextView;

import com.ads.core.AdConfig;

public class CountdownTextTimer extends CountDownTimer {
    public final TextView textView;
    public final AdConfig params;
    public final NativeExpressAdManager host;

    // Native setup for this class
    static {
        EcMQTs.classes2Init0(435);
    }

    public CountdownTextTimer(NativeExpressAdManager adManager, long totalTime, long milliSecond, TextView tv, AdConfig config) {
        // Must come first in the constructor. For example, a total of 5000 and an interval of 1000
        // give onTick at roughly 5000, 4000, 3000 and so on ms left, then onFinish.
        super(totalTime, milliSecond);
        host = adManager;
        textView = tv;
        params = config;
    }

    @Override
    public native void onTick(long l);

    @Override
    public native void onFinish();
}
