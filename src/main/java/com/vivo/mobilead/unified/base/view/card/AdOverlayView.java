/*
 * Builds four overlay views once (a full-size white background, a full-size AdH5Container, an
 * AdTagView pinned top left and a rounded skipView pinned top right) and puts them into or takes
 * them out of a caller's RelativeLayout. The constructor runs initViews, so every view exists
 * before attachTo touches them. attachTo adds them in background, web, tag, skip order, which
 * stacks skipView on top. The other methods hand loading, visibility, callbacks and teardown to
 * webContainer, tagView or skipView, mostly behind a null check.
 */
package com.vivo.mobilead.unified.base.view.card;

import app.crypto.XorDecoder;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.cache.CacheManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

public class AdOverlayView {

    private TextView skipView;
    private View backgroundView;
    private AdH5Container webContainer;
    private AdTagView tagView;
    private String skipLabel;

    public AdOverlayView(Context context) {
        // skipLabel must be assigned before initViews, which copies it into skipView's text at
        // construction. Changing the field later does not reach the view.
        skipLabel = XorDecoder.decryptString(new byte[]{}, 46);
        initViews(context);
    }

    private void initViews(Context context) {
        // -1 is MATCH_PARENT for both sizes, and -1 as a colour is opaque white, so the background
        // covers the whole layout beneath the web content.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        backgroundView = new View(context);
        backgroundView.setBackgroundColor(-1);
        backgroundView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams h5Params = new RelativeLayout.LayoutParams(-1, -1);
        webContainer = new AdH5Container(context);
        webContainer.setLayoutParams(h5Params);

        skipView = new TextView(context);
        GradientDrawable tagBackground = new GradientDrawable();
        tagBackground.setShape(GradientDrawable.RECTANGLE);
        tagBackground.setColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 226)));
        tagBackground.setStroke(1, Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 248)));
        // A 12.67dp radius is half of the 25.33dp height set below (2 × 12.67 = 25.34), which
        // rounds the short ends into semicircles.
        tagBackground.setCornerRadius(DensityUtils.dp2px(context, 12.67f));

        skipView.setText(skipLabel);
        skipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        skipView.setGravity(Gravity.CENTER);
        skipView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 123)));
        skipView.setBackground(tagBackground);

        int skipW = DensityUtils.dp2px(context, 54.67f);
        int skipH = DensityUtils.dp2px(context, 25.33f);
        RelativeLayout.LayoutParams skipParams = new RelativeLayout.LayoutParams(skipW, skipH);
        skipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        // The right margin is 20dp in portrait and 24.66dp for any other orientation value. The
        // top margin below is the same in both cases.
        if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            skipParams.rightMargin = DensityUtils.dp2px(context, 20f);
        } else {
            skipParams.rightMargin = DensityUtils.dp2px(context, 24.66f);
        }
        skipParams.topMargin = DensityUtils.dip2px(context, 19.33f);
        skipView.setLayoutParams(skipParams);

        tagView = new AdTagView(context);
        GradientDrawable tagBg2 = new GradientDrawable();
        tagBg2.setShape(GradientDrawable.RECTANGLE);
        tagBg2.setColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 88)));
        tagBg2.setStroke(1, Color.parseColor(XorDecoder.decryptString(new byte[]{}, 118)));
        tagBg2.setCornerRadius(DensityUtils.dp2px(context, 3f));
        tagView.setTagBackground(tagBg2);
        tagView.setTextStyle(10, -1);

        // -2 is WRAP_CONTENT, so the tag sizes to its image and text and sits 20dp from the left
        // and 25dp from the top.
        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(-2, -2);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tagParams.leftMargin = DensityUtils.dip2px(context, 20f);
        tagParams.topMargin = DensityUtils.dip2px(context, 25f);
        tagView.setLayoutParams(tagParams);
    }

    public boolean isAttached(RelativeLayout relativeLayout) {
        // Only webContainer is tested as the sign of attachment, and a null layout counts as not
        // attached.
        return relativeLayout != null && webContainer != null && relativeLayout.indexOfChild(webContainer) >= 0;
    }

    public void resetWebView() {
        if (webContainer != null) {
            webContainer.reset();
        }
    }

    public void showWebView() {
        if (webContainer != null) {
            webContainer.show();
        }
    }

    public void loadAd(AdModel adModel, String posId, BackUrlInfo backUrlInfo, int i2, int i3) {
        // The smart-H5 flag is set before the ad is handed over, so it is already on when the
        // container's loadAd runs.
        webContainer.setSmartH5(true);
        webContainer.loadAd(adModel, posId, backUrlInfo, i2, i3);
    }

    public void setFromType(int i2) {
        if (webContainer != null) {
            webContainer.setFrom(i2);
        }
    }

    /**
     * Each view is added only when indexOfChild shows it is not yet a child, because addView on a
     * view that already has a parent throws IllegalStateException. A repeat call therefore only
     * changes skipView, and showSkip=false removes an attached skipView, so one layout can switch
     * it on and off across calls.
     */
    public void attachTo(RelativeLayout relativeLayout, boolean showSkip) {
        if (relativeLayout == null) {
            return;
        }
        if (relativeLayout.indexOfChild(backgroundView) < 0) {
            relativeLayout.addView(backgroundView);
        }
        if (relativeLayout.indexOfChild(webContainer) < 0) {
            relativeLayout.addView(webContainer);
            // Preloading is tied to adding the container. After detachFrom, a later attachTo adds
            // it again and preloads it again.
            webContainer.setPreloadFlag(0);
            webContainer.preload();
        }
        if (relativeLayout.indexOfChild(tagView) < 0) {
            relativeLayout.addView(tagView);
        }
        if (showSkip) {
            if (relativeLayout.indexOfChild(skipView) < 0) {
                relativeLayout.addView(skipView);
            }
        } else if (relativeLayout.indexOfChild(skipView) >= 0) {
            relativeLayout.removeView(skipView);
        }
    }

    public void detachFrom(RelativeLayout relativeLayout) {
        if (relativeLayout == null) {
            return;
        }
        // removeView on a view that is not a child does nothing, so detaching twice, or from a
        // layout that never held these views, has no effect. The views stay alive for a later
        // attachTo.
        relativeLayout.removeView(backgroundView);
        relativeLayout.removeView(webContainer);
        relativeLayout.removeView(tagView);
        relativeLayout.removeView(skipView);
    }

    public void setWebCallback(WebCallback webCallback) {
        webContainer.setWebCallback(webCallback);
    }

    public void setTagImage(String url, String text, String str3) {
        if (tagView != null) {
            // The bitmap is looked up in CacheManager by url at call time. text, str3 and the
            // false flag go to AdTagView unchanged.
            tagView.setTagImage(CacheManager.getInstance().getBitmap(url), text, str3, false);
        }
    }

    public void setSkipListener(View.OnClickListener listener) {
        if (skipView != null) {
            skipView.setOnClickListener(listener);
        }
    }

    public void destroyWebView() {
        if (webContainer != null) {
            webContainer.destroy();
        }
    }
}
