package com.vivo.ad.ending;

import android.graphics.Bitmap;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.RewardCallback;
import com.vivo.mobilead.unified.base.view.style.AdViewParams;

import java.io.File;

/**
 * The end card that a reward video shows when it ends (RewardEndingView and its styles): what the
 * reward view binds into it and how it shows, hides and follows the video's life.
 */
public interface EndingCard {
    void setCallback(RewardCallback rewardCallback, AdViewParams adViewParams);

    void bindAdModel(AdModel adModel, boolean flag, String extra);

    void setAdModel(AdModel adModel, String background);

    void setScore(float score);

    void setScoreState(boolean state);

    void setRewardText(String rewardText);

    void setDownloadCount(String downloadCount);

    void setDesc(String desc);

    void setCloseClick(View.OnClickListener listener);

    void setAppInfo(String desc, String title, String icon);

    void setImageData(byte[] data, File file);

    void setTitle(String title);

    void setIcon(Bitmap bitmap);

    void init();

    void pause();

    void resume();

    void destroy();

    void hide();

    void show();

    void setBtnClick(AdWidgetClickListener listener);

    void setBtnText(AdModel adModel);

    void setBgClick(AdWidgetClickListener listener);

    void setScene(int scene);

    void setBg(Bitmap bitmap);

    void setAppSize(long length);

    View getRewardEndingCardActionButton();

    View getView();

    // The members that EndingCardView2 adds to the card; a plain card has none of its parts.

    default void bindAdModel(AdModel adModel, String imageToken) {
        setAdModel(adModel, imageToken);
    }

    default void loadIcon(byte[] data, File file) {
        setImageData(data, file);
    }

    default void setBtnClick(OnADWidgetClickListener listener) {
        setBtnClick((AdWidgetClickListener) listener);
    }

    default void setBgClick(OnADWidgetClickListener listener) {
        setBgClick((AdWidgetClickListener) listener);
    }

    default void showAdLogo(String label, String hint, String tag) {
    }

    default void showRewardTip() {
    }

    default void hideRewardTip() {
    }

    default void bringOverlaysToFront() {
    }

    default void hideScore() {
    }

    default void bindAdInfo(AdModel adModel, boolean downloading, String appMarket) {
    }
}
