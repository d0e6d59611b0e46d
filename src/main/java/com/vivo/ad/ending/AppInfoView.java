/*
 * Builds a vertically stacked, centred app summary entirely in code. From top to bottom it shows a
 * 60 dp clickable icon, a single-line title, a description of up to two lines, a reward line that
 * starts hidden, and a horizontal row with a rating, a download count and a package size separated
 * by thin vertical bars. Every child is created once by the constructor chain, so the setters only
 * change text, images or visibility and can run any time after construction. The description and
 * the reward line share one slot: showing the reward hides the description. Hiding the score row
 * keeps its space.
 */
package com.vivo.ad.ending;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.click.ClickNativeView;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ImageUtils;
import com.vivo.mobilead.util.SpanUtils;

import java.io.File;

public class AppInfoView extends LinearLayout {

  private ClickNativeView iconView;

  private LinearLayout.LayoutParams titleParams;

  private LinearLayout.LayoutParams descParams;

  private TextView titleView;

  private TextView descView;

  private TextView downloadCountView;

  private TextView appSizeView;

  private LinearLayout scoreLayout;

  private RatingView ratingBar;

  private LinearLayout.LayoutParams scoreParams;

  private LinearLayout.LayoutParams btnParams;

  private TextView rewardView;

  /**
   * Chains through the two- and three-argument constructors, so every construction path ends in
   * initViews.
   */
  public AppInfoView(Context context) {
    this(context, null);
  }

  /**
   * Creates every child exactly once. The order of the addView calls at the end (icon, title,
   * description, reward line, score row) is the top-to-bottom order on screen.
   */
  private void initViews(Context context) {

    setOrientation(VERTICAL);

    setGravity(Gravity.CENTER);

    iconView = new ClickNativeView(context, DensityUtils.dip2px(context, 16));
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
      DensityUtils.dip2px(context, 60),
      DensityUtils.dip2px(context, 60));
    iconView.setLayoutParams(layoutParams);

    titleView = new TextView(context);
    titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    titleParams.topMargin = DensityUtils.dip2px(context, 17);
    titleView.setLayoutParams(titleParams);
    titleView.setMaxWidth(DensityUtils.dip2px(context, 181));
    titleView.setEllipsize(TextUtils.TruncateAt.END);
    titleView.setSingleLine(true);
    titleView.setIncludeFontPadding(false);
    Typeface typeface = Typeface.create(StringDecryptor.decrypt(new byte[]{}, 255), Typeface.NORMAL);
    titleView.setTypeface(typeface);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
    titleView.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 72)));

    descView = new TextView(context);
    descParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    descParams.topMargin = DensityUtils.dip2px(context, 10);
    descView.setLayoutParams(descParams);

    // The size is given in pixels after dip2px, while the title passes 22 with COMPLEX_UNIT_DIP.
    // Both end up as density-independent sizes.
    descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
    descView.setMaxLines(2);
    descView.setMaxWidth(DensityUtils.dip2px(context, 260));
    descView.setAlpha(0.7f);
    descView.setGravity(Gravity.CENTER);
    descView.setIncludeFontPadding(false);
    descView.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 198)));

    scoreLayout = new LinearLayout(context);
    scoreLayout.setOrientation(HORIZONTAL);
    scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
    scoreParams = new LinearLayout.LayoutParams(
      LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    scoreParams.topMargin = DensityUtils.dip2px(context, 10);
    scoreLayout.setLayoutParams(scoreParams);
    ratingBar = new RatingView(context);

    // line1 and line2 share one LayoutParams object (1×8 dp with 8 dp side margins), so editing
    // lineParams changes both separators.
    View line1 = new View(context);
    View line2 = new View(context);
    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
      DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
    lineParams.leftMargin = DensityUtils.dip2px(context, 8);
    lineParams.rightMargin = DensityUtils.dip2px(context, 8);
    line1.setLayoutParams(lineParams);
    line1.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 138)));
    line2.setLayoutParams(lineParams);
    line2.setBackgroundColor(Color.parseColor(XorDecoder.decrypt(new byte[]{}, 47)));

    downloadCountView = new TextView(context);
    downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
    downloadCountView.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 111)));
    Drawable drawable = ImageUtils.getDrawable(context, XorDecoder.decrypt(new byte[]{}, 184));
    // If the icon cannot be loaded, the download count shows plain text with no trailing image.
    if (drawable != null) {
      // setCompoundDrawables draws nothing unless the drawable has bounds, so bounds are set
      // first. The minimum width and intrinsic height are both passed through dip2px before use.
      drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()),
        DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
      downloadCountView.setCompoundDrawables(null, null, drawable, null);
      downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 4));
    }

    appSizeView = new TextView(context);
    appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
    appSizeView.setTextColor(Color.parseColor(XorDecoder.decrypt(new byte[]{}, 58)));

    // The row reads left to right as rating, bar, download count, bar, size.
    scoreLayout.addView(ratingBar);
    scoreLayout.addView(line1);
    scoreLayout.addView(downloadCountView);
    scoreLayout.addView(line2);
    scoreLayout.addView(appSizeView);

    btnParams = new LinearLayout.LayoutParams(
      DensityUtils.dip2px(context, 200), DensityUtils.dip2px(context, 41));
    btnParams.topMargin = DensityUtils.dip2px(context, 20);

    addView(iconView);
    addView(titleView);
    addView(descView);
    // Runs between adding the description and adding the score row, so the reward line lands
    // directly under the description it replaces in showReward.
    initRewardView();
    addView(scoreLayout);
  }

  /**
   * The reward line starts GONE, so it takes no space until showReward. It is bold 18 dp text, a
   * single line ending in an ellipsis, centred, with 10 dp horizontal padding.
   */
  private void initRewardView() {
    rewardView = new TextView(getContext());
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
      LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.CENTER;
    layoutParams.topMargin = DensityUtils.dip2px(getContext(), 10);
    rewardView.setLayoutParams(layoutParams);
    rewardView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    rewardView.setLines(1);
    rewardView.setEllipsize(TextUtils.TruncateAt.END);
    rewardView.setTypeface(Typeface.DEFAULT_BOLD);
    rewardView.setPadding(DensityUtils.dip2px(getContext(), 10), 0,
      DensityUtils.dip2px(getContext(), 10), 0);
    rewardView.setVisibility(View.GONE);
    addView(rewardView, layoutParams);
  }

  /**
   * A null listener returns early and leaves any earlier listener on the icon in place. Otherwise
   * the icon's view and click info are handed to the given listener unchanged.
   */
  public void setIconClick(final OnADWidgetClickListener listener) {
    if (listener == null || null == iconView) {
      return;
    }
    iconView.setOnADWidgetClickListener(new OnADWidgetClickListener() {
      @Override
      public void onClick(View view, AdClickInfo adClickInfo) {
        listener.onClick(view, adClickInfo);
      }
    });
  }

  /**
   * Uses INVISIBLE rather than GONE in the false case, so the row keeps its height and nothing
   * around it shifts.
   */
  public void setLlScoreState(boolean state) {
    if (state) {
      scoreLayout.setVisibility(VISIBLE);
    } else {
      scoreLayout.setVisibility(INVISIBLE);
    }
  }

  public AppInfoView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AppInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  /**
   * Swaps the description out for the reward text. No method in this class makes descView visible
   * again, so the description stays GONE after this.
   */
  public void showReward(SpannableStringBuilder text) {
    rewardView.setText(text);
    rewardView.setVisibility(View.VISIBLE);
    descView.setVisibility(View.GONE);
  }

  public void loadIcon(byte[] bytes, File file) {
    iconView.setImageData(bytes, file);
  }

  /**
   * Same effect as setLlScoreState(false): the row's space is kept.
   */
  public void hideScore() {
    scoreLayout.setVisibility(INVISIBLE);
  }

  /**
   * Replaces the description with the text SpanUtils builds from four decoded strings.
   */
  public void setDefaultDesc() {
    descView.setText(SpanUtils.build(XorDecoder.decrypt(new byte[]{}, 96),
      XorDecoder.decrypt(new byte[]{}, 114),
      XorDecoder.decrypt(new byte[]{}, 161),
      StringDecryptor.decrypt(new byte[]{}, 238)));
  }

  public TextView getDescView() {
    return descView;
  }

  public TextView getTvTitle() {
    return titleView;
  }

  /**
   * Integer division truncates the value: 5,242,880 bytes gives 5120 and any value under 1024
   * gives 0, followed by the decoded unit suffix. Any exception while formatting or setting the
   * text is caught, leaving the previous text in place.
   */
  public void setAppSize(long appSize) {
    try {
      long appSizeK = appSize / 1024;
      String app = appSizeK + XorDecoder.decrypt(new byte[]{}, 207);
      appSizeView.setText(app);
    } catch (Exception e) {
    }
  }

  public void setDesc(String description) {
    descView.setText(description);
  }

  public void setDownloadCount(String downCount) {
    downloadCountView.setText(downCount);
  }

  public void setIcon(Bitmap bitmap) {
    iconView.setImageBitmap(bitmap);
  }

  public void setScore(float score) {
    ratingBar.setRating(score);
  }

  public void setTitle(String title) {
    titleView.setText(title);
  }
}
