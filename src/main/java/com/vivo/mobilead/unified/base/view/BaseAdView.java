package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The base of the ad views that show a download ad's action; a download task writes its state here.
 * It keeps where the last touch went down and hands clicks, with that place, to the widget click
 * listener; subclasses build the click info in onClick.
 */
public class BaseAdView extends TextView implements View.OnClickListener {
    protected int touchRawX;
    protected int touchRawY;
    protected int touchX;
    protected int touchY;
    protected AdWidgetClickListener adWidgetClickListener;
    /** Whether a touch that moved before it ended still clicks. */
    private boolean scrollClickEnable = true;

    public BaseAdView(Context context) {
        this(context, null);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** applyDefaultStyle under the name the material view uses. */
    public void initStyle() {
        applyDefaultStyle();
    }

    /** The install button's own look: white bold text on a blue rounded button. */
    public void applyDefaultStyle() {
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        setTypeface(Typeface.DEFAULT_BOLD);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF456FFF);
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        setBackground(background);
    }

    /** The button's text for the ad (install, open, see more). */
    public void setText(AdModel adModel) {
        setInstallText(AdDataUtils.getButtonText(getContext(), adModel));
    }

    /** Shows the button's text for the ad in the scene given. */
    public void bind(AdModel adModel, int scene) {
        setText(adModel);
    }

    /** The button is no longer shown as chosen. */
    public void reset() {
        setSelected(false);
    }

    /** Puts the button's own look back. */
    public void refresh() {
        applyDefaultStyle();
    }

    public void setInstallText(String text) {
        setText(text);
    }

    public void setLandscapeStyle() {
        applyStyle(14, 8);
    }

    public void setPortraitStyle() {
        applyStyle(16, 12);
    }

    private void applyStyle(int textSizeSp, int verticalPaddingDp) {
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        int padding = DensityUtils.dip2px(getContext(), verticalPaddingDp);
        setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
    }

    public void setScrollClcikEnable(boolean enable) {
        this.scrollClickEnable = enable;
    }

    public void setOnAWClickListener(AdWidgetClickListener listener) {
        this.adWidgetClickListener = listener;
        setOnClickListener(listener == null ? null : this);
    }

    /** Before a click is reported: the action shows as chosen. */
    protected void handleClick(View view) {
        view.setSelected(true);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && !scrollClickEnable) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - touchX) > slop || Math.abs(event.getY() - touchY) > slop) {
                // a moved touch is a scroll here, not a click
                setPressed(false);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
