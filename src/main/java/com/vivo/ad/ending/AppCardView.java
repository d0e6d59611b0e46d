/*
 * Builds the card in code, stacking four rows in a centered vertical layout: a 60 dp icon, a title
 * and a description, a score row, and a full-width row that centers the install button. Each view
 * is made once in the constructor and kept in a final field. The setters restyle, resize, refill
 * or add listeners to those views, and two getters hand out the button row and the button.
 */
package com.vivo.ad.ending;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.click.ClickAdInfoView;
import com.vivo.mobilead.unified.base.view.click.ClickNativeView;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

/**
 * The app card of the end card's styles (EndingCardView2): the app's icon, name, description, score
 * row (stars, downloads, size) and install button, one under the other, each styled by its setters.
 * It is AppInfoView's block with EndingCardView's install button.
 */
public class AppCardView extends LinearLayout {
    /**
     * The icon is also a click target: setIconClick attaches its listener, and loadIcon or setIcon
     * fill it.
     */
    private final ClickNativeView iconView;
    private final TextView titleView;
    private final TextView descView;
    private final LinearLayout scoreLayout;
    private final RatingView ratingView;
    private final TextView scoreText;
    private final TextView downloadCountView;
    private final TextView appSizeView;
    /**
     * Wraps installView so that the button stays centered across the card's width; setInstallTop
     * moves this wrapper, not the button.
     */
    private final LinearLayout btnLayout;
    private final ClickAdInfoView installView;

    public AppCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ClickNativeView(context, DensityUtils.dip2px(context, 16));
        int iconSize = DensityUtils.dip2px(context, 60);
        addView(iconView, new LayoutParams(iconSize, iconSize));
        titleView = text(context, 16, Color.BLACK);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        descView = text(context, 13, Color.DKGRAY);
        addView(descView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        ratingView = new RatingView(context);
        scoreLayout.addView(ratingView);
        scoreText = text(context, 13, Color.DKGRAY);
        scoreLayout.addView(scoreText);
        downloadCountView = text(context, 13, Color.DKGRAY);
        // This one LayoutParams object is given to both the count and the size views, so each gets
        // the 8 dp left margin, and a change to it through either view affects both.
        LayoutParams countParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countParams.leftMargin = DensityUtils.dip2px(context, 8);
        scoreLayout.addView(downloadCountView, countParams);
        appSizeView = text(context, 13, Color.DKGRAY);
        scoreLayout.addView(appSizeView, countParams);
        addView(scoreLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        btnLayout = new LinearLayout(context);
        btnLayout.setGravity(Gravity.CENTER);
        installView = new ClickAdInfoView(context);
        installView.setGravity(Gravity.CENTER);
        installView.applyDefaultStyle();
        // The default button is 167 by 33 dp; setInstallSize replaces these params outright.
        btnLayout.addView(installView, new LayoutParams(DensityUtils.dip2px(context, 167), DensityUtils.dip2px(context, 33)));
        addView(btnLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Every label is made here, in the given dp size and color and kept to a single line.
     */
    private static TextView text(Context context, int sizeDp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        view.setTextColor(color);
        view.setSingleLine();
        return view;
    }

    private static void setTop(TextView view, int top) {
        // The cast holds because each view passed in was added to this LinearLayout in the
        // constructor; the margin is in pixels.
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.topMargin = top;
        view.setLayoutParams(params);
    }

    /**
     * Text sizes are taken in dp, while the top margins and setInstallSize take pixels.
     */
    public void setTitleTextSize(int sizeDp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    public void setTitleTextColor(String color) {
        titleView.setTextColor(ColorUtils.parseColor(color));
    }

    public void setTitleTop(int top) {
        setTop(titleView, top);
    }

    public void setDescTextSize(int sizeDp) {
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    public void setDescTextColor(String color) {
        descView.setTextColor(ColorUtils.parseColor(color));
    }

    public void setDescTop(int top) {
        setTop(descView, top);
    }

    public void setDownloadCountTextSize(int sizeDp) {
        // One size serves both the count and the size text, while their colors are set separately.
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    public void setDownloadTextColor(String color) {
        downloadCountView.setTextColor(ColorUtils.parseColor(color));
    }

    public void setAppSizeTextColor(String color) {
        appSizeView.setTextColor(ColorUtils.parseColor(color));
    }

    public void setDownloadIcon(Drawable drawable) {
        // setCompoundDrawables draws the drawable at its own bounds, so the caller must set them
        // first, or it shows at zero size.
        downloadCountView.setCompoundDrawables(null, null, drawable, null);
    }

    /** The score's text size and the stars' height, in dp. */
    public void setScoreSize(int textSizeDp, int starSizeDp) {
        // The stars take a width of six star-heights: if dip2px turns starSizeDp into 24 px, the
        // RatingView gets 144 by 24 px.
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
        int starHeight = DensityUtils.dip2px(getContext(), starSizeDp);
        ratingView.setLayoutParams(new LayoutParams(starHeight * 6, starHeight));
    }

    public void setScoreTop(int top) {
        // Moves the whole score row, with the stars, score, count and size, not one label.
        LayoutParams params = (LayoutParams) scoreLayout.getLayoutParams();
        params.topMargin = top;
        scoreLayout.setLayoutParams(params);
    }

    public void setInstallTop(int top) {
        LayoutParams params = (LayoutParams) btnLayout.getLayoutParams();
        params.topMargin = top;
        btnLayout.setLayoutParams(params);
    }

    public void setInstallSize(int width, int height) {
        installView.setLayoutParams(new LayoutParams(width, height));
    }

    public LinearLayout getEndingCardBtnLayout() {
        return btnLayout;
    }

    public ClickAdInfoView getAdInstallView() {
        return installView;
    }

    public void setIconClick(OnADWidgetClickListener listener) {
        iconView.setOnADWidgetClickListener(listener);
    }

    public void setBtnClick(OnADWidgetClickListener listener) {
        installView.setOnAWClickListener(listener);
    }

    public void setBtnText(AdModel adModel) {
        installView.setText(adModel);
    }

    /** Binds the ad's name, and with withButton its button text too. */
    public void bindAdModel(AdModel adModel, String imageToken, boolean withButton) {
        // The title comes from AdDataUtils.getTitle; when withButton is false, the button keeps
        // the text it already had.
        titleView.setText(AdDataUtils.getTitle(adModel));
        if (withButton) {
            setBtnText(adModel);
        }
    }

    public void setAppSize(long appSize) {
        // Converts bytes to whole megabytes by integer division: 5,767,168 bytes (5.5 MB) shows
        // "5MB", and anything under 1,048,576 bytes shows "0MB".
        appSizeView.setText(appSize / 1024 / 1024 + "MB");
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setDownloadCount(String count) {
        downloadCountView.setText(count);
    }

    public void loadIcon(byte[] data, File file) {
        iconView.setImageData(data, file);
    }

    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    public void setScore(float score) {
        // The stars and the number show the same value, and the text is the float as Java prints
        // it, so 4 shows "4.0".
        ratingView.setRating(score);
        scoreText.setText(String.valueOf(score));
    }

    public void setLlScoreState(boolean show) {
        // INVISIBLE, not GONE, keeps the row's space, so the install button below does not move
        // up.
        scoreLayout.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void hideScore() {
        scoreLayout.setVisibility(INVISIBLE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
