package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad.pay.R;

/**
 * Stand-in for the Kuaishou ad SDK (com.kwad), which the vivo SDK mediates: one feed ad. Its view is a plain row with the position id and a close control; the view
 * tells the interaction listener when it is shown (attached to a window), clicked or closed.
 */
public class KsFeedAd {
    private final KsScene scene;
    private AdInteractionListener listener;
    private View feedView;

    KsFeedAd(KsScene scene) {
        this.scene = scene;
    }

    public View getFeedView(Context context) {
        if (feedView == null && context != null) {
            LinearLayout row = new LinearLayout(context) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }
            };
            row.setBackgroundColor(Color.rgb(0xFF, 0xF3, 0xE0));
            TextView title = new TextView(context);
            title.setTextColor(Color.BLACK);
            title.setText(context.getString(R.string.stub_kuaishou_ad_title, scene.getPosId()));
            row.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            TextView close = new TextView(context);
            close.setTextColor(Color.DKGRAY);
            close.setText(R.string.stub_ad_close);
            close.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDislikeClicked();
                }
            });
            row.addView(close);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            feedView = row;
        }
        return feedView;
    }

    /** The feed view here is a plain row with no video, so the play config changes nothing. */
    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
