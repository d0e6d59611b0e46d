package com.vivo.mobilead.unified.base.vaf;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows a finger over the click area of a template widget: it keeps the points of the touch, and on
 * release hands a slide at least as long as the threshold to the click handler as a slide click, and
 * anything shorter as a tap.
 */
public class TouchListener implements View.OnTouchListener {
    private final ViewBase viewBase;
    private final List<Pair<Float, Float>> points = new ArrayList<>();
    private boolean autoDownload;
    private String actionParam;
    private int adType;
    private float threshold;
    private ClickHandler clickHandler;

    /** The view it listens on and the ad are the caller's; a click names only the widget. */
    public TouchListener(ViewBase viewBase, View view, AdModel adModel) {
        this.viewBase = viewBase;
    }

    public void setAutoDL(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void reset() {
        points.clear();
    }

    public void addPoint(Pair<Float, Float> point) {
        points.add(point);
    }

    /** How far the finger went from where it came down (pixels). */
    public double getValue() {
        if (points.size() < 2) {
            return 0;
        }
        Pair<Float, Float> first = points.get(0);
        Pair<Float, Float> last = points.get(points.size() - 1);
        return Math.hypot(last.first - first.first, last.second - first.second);
    }

    public boolean isValid(double value) {
        return value >= threshold;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Pair<Float, Float> point = new Pair<>(event.getRawX(), event.getRawY());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            reset();
            addPoint(point);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            addPoint(point);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            addPoint(point);
            if (clickHandler != null) {
                double value = getValue();
                if (value > 0 && isValid(value)) {
                    clickHandler.onRatioClick(viewBase, autoDownload, actionParam, adType, value,
                            (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                } else {
                    clickHandler.onClick(viewBase, autoDownload, actionParam,
                            (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                }
            }
        }
        return true;
    }
}
