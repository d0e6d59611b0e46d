/*
 * Builds the reward video's end card dialog in onCreate as a vertical list: close mark, image,
 * title, action button, then the keep watching and give up buttons. Each clickable control is
 * bound to its type for the end card listener. The ad is read from data when the dialog is first
 * created, so setData must come before the first show. Subclasses add their own views to content
 * after calling this onCreate.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad.pay.R;
import com.vivo.ad.model.AdImage;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.unified.base.view.endcard.EndCard;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

/**
 * The reward video's end card with the ad's first image, its title, its action button, and the choice to keep
 * watching or give up the reward.
 */
public class ImageEndCard extends EndCard<AdModel> {
    /**
     * Kept for subclasses to insert views, as the video end card puts its countdown at index 0.
     */
    protected LinearLayout content;

    public ImageEndCard(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView close = new TextView(context);
        close.setText("\u00d7");
        content.addView(close);
        // Types 501 to 505 are the codes the end card listener tells apart; each bound control
        // dismisses the dialog before reporting.
        bindControl(close, 504, ClickMode.BUTTON);
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        content.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The image reports as a click, the other controls as buttons.
        bindControl(image, 503, ClickMode.CLICK);
        TextView title = new TextView(context);
        content.addView(title);
        Button action = new Button(context);
        content.addView(action);
        bindControl(action, 505, ClickMode.BUTTON);
        Button resume = new Button(context);
        resume.setText(R.string.end_card_resume);
        content.addView(resume);
        bindControl(resume, 502, ClickMode.BUTTON);
        Button giveUp = new Button(context);
        giveUp.setText(R.string.end_card_give_up);
        content.addView(giveUp);
        bindControl(giveUp, 501, ClickMode.BUTTON);
        setContentView(content);
        // Touches outside do not close the card, so it closes only through its controls or back.
        setCanceledOnTouchOutside(false);
        AdModel adModel = data;
        // With no ad the controls still show, but with empty title, action text and image.
        if (adModel != null) {
            title.setText(AdDataUtils.getTitle(adModel));
            action.setText(AdDataUtils.getButtonText(context, adModel));
            // Only the first image of the ad's detail is shown; a missing detail, a missing list
            // or an empty list leaves the image empty.
            AdImage first = adModel.getAdDetail() == null || adModel.getAdDetail().getImages() == null
                    || adModel.getAdDetail().getImages().isEmpty() ? null : adModel.getAdDetail().getImages().get(0);
            if (first != null) {
                // The bitmap is set when the loader delivers it, which may be after the dialog is
                // already on screen.
                ImageLoader.getInstance().load(first.getUrl(), new ImageLoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        image.setImageBitmap(bitmap);
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the card without telling the listener, unlike the close control.
        dismiss();
    }
}
