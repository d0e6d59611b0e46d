package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad.pay.R;

/**
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which the vivo SDK mediates: one express ad. render() builds its view (a plain row with the code id and a close
 * control, as wide as the slot accepts) and reports the render on the main thread; the view tells
 * the listener when it is shown (attached to a window) or clicked, and its close control opens
 * the dislike callback.
 */
public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View expressView;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void render() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                View view = getExpressAdView();
                listener.onRenderSuccess(view, slot.getExpressWidth(), slot.getExpressHeight());
            }
        });
    }

    public View getExpressAdView() {
        if (expressView == null) {
            LinearLayout row = new LinearLayout(context) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    if (listener != null) {
                        listener.onAdShow(this, 1);
                    }
                }
            };
            row.setBackgroundColor(Color.rgb(0xE3, 0xF2, 0xFD));
            TextView title = new TextView(context);
            title.setTextColor(Color.BLACK);
            title.setText(context.getString(R.string.stub_pangle_ad_title, slot.getCodeId()));
            row.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            TextView close = new TextView(context);
            close.setTextColor(Color.DKGRAY);
            close.setText(R.string.stub_ad_close);
            close.setOnClickListener(v -> {
                if (dislikeCallback != null) {
                    dislikeCallback.onShow();
                    dislikeCallback.onSelected(0, "not interested", false);
                }
            });
            row.addView(close);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, 1);
                }
            });
            expressView = row;
        }
        return expressView;
    }

    public void destroy() {
        destroyed = true;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }
}
