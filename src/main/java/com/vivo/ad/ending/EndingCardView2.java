/*
 * Lays out a reward-ending screen as a RelativeLayout. A centre-cropped background image fills the
 * view, and a 313 dp content column pinned to the right holds an AppCardView. An ad mark sits near
 * the bottom of that column, and a top-right overlay depends on style: style 0 adds a rounded text
 * pill used as the close control, style 1 adds a RewardTipView banner. Most data setters only
 * forward to the card. The last ACTION_UP coordinates are cached so the background click can
 * report where the tap landed. After layout, onDelayedShow lifts the install button out of the
 * card into this layout, and bringOverlaysToFront re-adds the overlays on top.
 */
package com.vivo.ad.ending;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dislike.AdLogoView;
import com.vivo.ad.ending.view.BackgroundUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.BottomAdView;
import com.vivo.mobilead.unified.base.view.reward.RewardTipView;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ImageUtils;
import com.vivo.mobilead.util.ViewIdGenerator;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.AdEventUtils;

import java.io.File;

public class EndingCardView2 extends RewardEndingView implements S3View {

  private RelativeLayout contentLayout;

  private ImageView bgImageView;

  private AppCardView cardView;

  /**
   * Styles 0 and 1 select the overlay. Any other value builds neither, and each style-specific
   * method then does nothing.
   */
  private int style = 0;

  private AdLogoView adLogoView;

  /**
   * Saved by setBtnClick and passed to the title layout in bindAdInfo, so setBtnClick has to run
   * before bindAdInfo for the title to receive it.
   */
  private OnADWidgetClickListener btnClickListener;

  private String labelText = XorDecoder.decrypt(new byte[]{}, 77);

  private String hintText = XorDecoder.decrypt(new byte[]{}, 243);

  private String tagText = XorDecoder.decrypt(new byte[]{}, 13);

  /**
   * touchX/touchY are view-relative and the raw pair is screen-relative. All four come from the
   * last ACTION_UP and are read by the background click handler.
   */
  private int touchX;

  private int touchY;

  private int touchRawY;

  private int touchRawX;

  /**
   * Passes no attributes to the superclass, then builds the whole layout for the given style.
   */
  public EndingCardView2(Context context, int style) {
    super(context, null);
    initLayout(context, style);
  }

  // Moves the install button from the card onto this layout, leaving a same-sized placeholder in the card.
  @Override
  public void onDelayedShow() {
    // Relies on getTop values of the card and its button row, so this must run after layout.
    // Before layout both are 0 and the button would land at the top.
    LinearLayout cardBtnLayout = cardView.getEndingCardBtnLayout();
    cardBtnLayout.removeView(cardView.getAdInstallView());
    // The 167×33 dp placeholder matches the size given in setInstallSize, so the card's button row
    // keeps its height once the button leaves.
    cardBtnLayout.addView(new View(getContext()),
      new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 167),
        DensityUtils.dip2px(getContext(), 33)));
    // Read after removal; a removed view keeps its LayoutParams, so the new RelativeLayout params
    // copy the button's width and height.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cardView.getAdInstallView().getLayoutParams();
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(params.width, params.height);
    // cardView.getTop() is measured within contentLayout and cardBtnLayout.getTop() within the
    // card. Their sum is the row's offset from the column's top, used here as the offset in this
    // layout.
    layoutParams.topMargin = cardView.getTop() + cardBtnLayout.getTop();
    // 73 dp is the card's 34 dp right padding plus 39 dp. The 39 dp is half of the 78 dp left over
    // when the 167 dp button sits in the card's 245 dp inner width.
    layoutParams.rightMargin = DensityUtils.dip2px(getContext(), 73);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    addView(cardView.getAdInstallView(), layoutParams);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Records only ACTION_UP, and does so before super.onTouchEvent. The click that super triggers
    // on that same ACTION_UP reads these fields; recording afterwards would hand it the previous
    // tap's position.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      touchX = (int) event.getX();
      touchY = (int) event.getY();
      touchRawX = (int) event.getRawX();
      touchRawY = (int) event.getRawY();
    }
    return super.onTouchEvent(event);
  }

  @Override
  public void setBgClick(final OnADWidgetClickListener listener) {
    setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        // A default AdClickInfo is made first, so the listener still gets a non-null object if
        // building or reporting the click throws. The Throwable is swallowed and the listener
        // still runs.
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
          // The click is tagged as ClickMode.BACKGROUND. NativeManager supplies the area and jump
          // handling for this view.
          adClickInfo = AdClickInfo.create(touchRawX, touchRawY, touchX, touchY, false, ClickMode.BACKGROUND)
            .setArea(NativeManager.getInstance().getArea(v))
            .setHandlerJump(NativeManager.getInstance().handlerJump(v));
          ClickReporter.report(v, adClickInfo);
        } catch (Throwable e) {
        }
        if (listener != null) {
          listener.onClick(v, adClickInfo);
        }
      }
    });
    // The same listener is also set on the card's icon through the card's own setIconClick.
    if (cardView != null) {
      cardView.setIconClick(listener);
    }
  }

  @Override
  public void setBtnClick(OnADWidgetClickListener listener) {
    super.setBtnClick(listener);
    // Kept for bindAdInfo as well as being passed to the superclass and the card.
    btnClickListener = listener;
    cardView.setBtnClick(listener);
  }

  @Override
  public void setBtnText(AdModel adModel) {
    super.setBtnText(adModel);
    cardView.setBtnText(adModel);
    // Binds install behaviour to the card's install view. onDelayedShow later moves this same view
    // object, so the binding goes with it.
    AdEventUtils.bindInstallView(getContext(), scene, adModel, cardView.getAdInstallView());
  }

  @Override
  public void setCloseClick(OnClickListener listener) {
    // Style 0 uses descView, the top-right pill, as the close control, and style 1 gives the
    // listener to the banner. Any other style drops it.
    if (style == 0) {
      descView.setOnClickListener(listener);
    }
    if (style == 1) {
      bannerView.setCloseListener(listener);
    }
  }

  @Override
  public void setRewardText(String rewardText) {
    if (style == 1) {
      bannerView.setRewardText(rewardText);
    }
  }

  private void initLayout(Context context, int style) {
    // Stored first because the style-specific methods all branch on this field.
    this.style = style;
    bgImageView = new ImageView(context);
    RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
      LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    bgImageView.setLayoutParams(bgParams);
    bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    contentLayout = new RelativeLayout(context);
    // The generated id lets the ad mark's ALIGN_LEFT rule refer to the content column.
    contentLayout.setId(ViewIdGenerator.generateViewId());
    cardView = new AppCardView(context);
    cardView.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 158)));
    cardView.setTitleTextSize(20);
    cardView.setTitleTextColor(StringDecryptor.decrypt(new byte[]{}, 90));
    cardView.setTitleTop(DensityUtils.dip2px(context, 12));
    cardView.setDescTextSize(14);
    cardView.setDescTextColor(XorDecoder.decrypt(new byte[]{}, 67));
    cardView.setDescTop(DensityUtils.dip2px(context, 4));
    cardView.setDownloadCountTextSize(13);
    cardView.setDownloadTextColor(StringDecryptor.decrypt(new byte[]{}, 39));
    cardView.setAppSizeTextColor(StringDecryptor.decrypt(new byte[]{}, 34));
    Drawable drawable = ImageUtils.getDrawable(context, StringDecryptor.decrypt(new byte[]{}, 67));
    // A missing drawable leaves the card's download icon unset. Otherwise bounds are set because
    // compound drawables need them.
    if (drawable != null) {
      drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()),
        DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
      cardView.setDownloadIcon(drawable);
    }
    cardView.setScoreSize(13, 14);
    cardView.setScoreTop(DensityUtils.dip2px(context, 27));
    cardView.setInstallTop(DensityUtils.dip2px(context, 15));
    // This 167×33 dp size must match the placeholder that onDelayedShow inserts.
    cardView.setInstallSize(DensityUtils.dip2px(context, 167), DensityUtils.dip2px(context, 33));
    // The 34 dp side padding leaves 313 − 68 = 245 dp of inner width in the 313 dp card.
    cardView.setPadding(DensityUtils.dip2px(context, 34), 0, DensityUtils.dip2px(context, 34), 0);
    RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(
      DensityUtils.dip2px(context, 313),
      LayoutParams.MATCH_PARENT);
    contentLayout.addView(cardView, cardParams);

    // descView is an inherited field. It is only assigned for style 0, so it stays as the
    // superclass left it for other styles.
    if (style == 0) {
      descView = new TextView(getContext());
      descView.setBackground(BackgroundUtils.createRoundBackground(context, 18,
        XorDecoder.decrypt(new byte[]{}, 221)));
      descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
      descView.setPadding(DensityUtils.dip2px(context, 16), DensityUtils.dip2px(context, 7),
        DensityUtils.dip2px(context, 16), DensityUtils.dip2px(context, 7));
      descView.setTextColor(Color.WHITE);
      descView.setText(XorDecoder.decrypt(new byte[]{}, 70));
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      layoutParams.rightMargin = DensityUtils.dip2px(context, 15);
      layoutParams.topMargin = DensityUtils.dip2px(context, 15);
      descView.setLayoutParams(layoutParams);
    }

    if (style == 1) {
      bannerView = new RewardTipView(context);
      RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      bannerParams.rightMargin = DensityUtils.dip2px(getContext(), 15);
      bannerParams.topMargin = DensityUtils.dip2px(getContext(), 24);
      bannerView.setBackground(DrawableUtils.createRoundDrawableWithAlpha(getContext(),
        20,
        XorDecoder.decrypt(new byte[]{}, 245),
        StringDecryptor.decrypt(new byte[]{}, 65), 0.33f));
      bannerView.setPadding(DensityUtils.dip2px(getContext(), 13),
        DensityUtils.dip2px(getContext(), 4), DensityUtils.dip2px(getContext(), 13),
        DensityUtils.dip2px(getContext(), 4));
      bannerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      bannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      bannerView.setLayoutParams(bannerParams);
      // The banner starts with its tip hidden; showRewardTip reveals it.
      bannerView.hideTip();
    }
    // Children are added in z-order: background, then content column, then ad mark, then the style
    // overlay last so it draws above the card.
    addView(bgImageView);
    RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
      DensityUtils.dip2px(context, 313),
      LayoutParams.MATCH_PARENT);
    contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    addView(contentLayout, contentParams);

    adMarkView = new BottomAdView(context);
    RelativeLayout.LayoutParams adMarkParams = new RelativeLayout.LayoutParams(
      LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // The side margins of 37.33 dp, together with ALIGN_LEFT on the content column and
    // ALIGN_PARENT_RIGHT, keep the ad mark inside the 313 dp column, 23 dp above the bottom.
    adMarkParams.leftMargin = DensityUtils.dip2px(context, 37.33f);
    adMarkParams.rightMargin = DensityUtils.dip2px(context, 37.33f);
    adMarkParams.bottomMargin = DensityUtils.dip2px(context, 23);
    adMarkParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    adMarkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    adMarkParams.addRule(RelativeLayout.ALIGN_LEFT, contentLayout.getId());
    addView(adMarkView, adMarkParams);

    if (style == 0) {
      addView(descView);
    }
    if (style == 1) {
      addView(bannerView);
    }
  }

  @Override
  public void showAdLogo(String label, String hint, String tag) {
    addAdLogo(label, hint, tag);
  }

  /**
   * Each call builds a new AdLogoView and adds it 20 dp from the top-left corner. Only the latest
   * one is kept in adLogoView, and only that one is restacked by bringOverlaysToFront.
   */
  public void addAdLogo(String label, String hint, String tag) {
    AdLogoView.AdLogoBuilder builder = new AdLogoView.AdLogoBuilder(
      getContext(), label, hint, tag);
    adLogoView = builder.build();
    RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
      LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    logoParams.topMargin = logoParams.leftMargin = DensityUtils.dip2px(getContext(), 20);
    addView(adLogoView, logoParams);
  }

  @Override
  public void showRewardTip() {
    if (style == 1) {
      bannerView.showTip();
    }
  }

  // Re-adds the overlay views so they are drawn above everything else.
  @Override
  public void bringOverlaysToFront() {
    // Posted to the view's message queue, so it runs after the work already pending. Each overlay
    // is detached from its current parent first because addView rejects a view that already has
    // one. Re-adding puts the view last, drawn on top, so the order banner, description, logo
    // leaves the logo topmost.
    post(new SafeRunnable() {
      @Override
      public void safelyRun() {
        if (null != bannerView) {
          if (bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
          }
          addView(bannerView);
        }
        if (null != descView) {
          if (descView.getParent() instanceof ViewGroup) {
            ((ViewGroup) descView.getParent()).removeView(descView);
          }
          addView(descView);
        }
        if (null != adLogoView) {
          if (adLogoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adLogoView.getParent()).removeView(adLogoView);
          }
          addView(adLogoView);
        }
      }
    });
  }

  @Override
  public void hideRewardTip() {
    if (style == 1) {
      bannerView.hideTip();
    }
  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  public void setAppSize(long appSize) {
    cardView.setAppSize(appSize);
  }

  @Override
  public void setBg(Bitmap bitmap) {
    bgImageView.setImageBitmap(bitmap);
  }

  @Override
  public void setDesc(String description) {
    cardView.setDesc(description);
  }

  @Override
  public void setDownloadCount(String downCount) {
    cardView.setDownloadCount(downCount);
  }

  @Override
  public void loadIcon(byte[] iconBytes, File iconFile) {
    cardView.loadIcon(iconBytes, iconFile);
  }

  @Override
  public void setIcon(Bitmap bitmap) {
    cardView.setIcon(bitmap);
  }

  @Override
  public void setScore(float score) {
    cardView.setScore(score);
  }

  @Override
  public void setScoreState(boolean scoreState) {
    cardView.setLlScoreState(scoreState);
  }

  @Override
  public void setTitle(String title) {
    cardView.setTitle(title);
  }

  @Override
  public void bindAdModel(AdModel adModel, String imgToken) {
    super.bindAdModel(adModel, imgToken);
    cardView.bindAdModel(adModel, imgToken, false);
  }

  @Override
  public void hideScore() {
    // Only style 1 hides the card's score row; style 0 keeps it.
    if (style == 1) {
      cardView.hideScore();
    }
  }

  @Override
  public void bindAdInfo(AdModel adModel, boolean downloading, String appMarket) {
    // After the superclass binds, the ad mark gets the same data when present.
    super.bindAdInfo(adModel, downloading, appMarket);
    if (null != adMarkView) {
      adMarkView.bindAdInfo(adModel, downloading, appMarket);
    }
    // AdLayoutUtils builds the title using btnClickListener and the current orientation, and the
    // view it returns replaces titleView.
    titleView = com.vivo.mobilead.util.AdLayoutUtils.layoutTextView(getContext(), true, isLandscape(), this,
      adModel, titleView,
      btnClickListener);
  }

}
