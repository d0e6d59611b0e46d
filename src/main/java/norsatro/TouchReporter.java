/*
 * Wraps another ReportSource and adds touch timing, touch position, view geometry and visibility
 * fields for a single view that it holds weakly. recordTouch stores down and up coordinates in the
 * given AdData, and stores timestamps, pressure and size in the instance's TouchState. It then
 * publishes that state into the static touchStates map under the view's identity key. buildReport
 * lets the delegate build first, consumes and removes the map entry for the view once an up has
 * been seen, and adds size, location, alpha, visibility, timer and optional exposure fields. Every
 * method stops before writing its own fields when the view has been garbage collected.
 */
package norsatro;

import app.component.AppComponents;
import app.timing.ClickTimer;

import ad.view.core.AdViewManager;
import ad.view.core.AdData;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

import app.util.DensityUtil2;
import app.util.ViewHelper;

public class TouchReporter implements ReportSource {
    /**
     * If view state enabled.
     */
    public static Boolean viewStateEnabled;

    // State map
    public static final SparseArray<TouchState> touchStates = new SparseArray<>();

    /**
     * There is one state object per reporter; it is put into the map by reference, so later events
     * change the entry already stored.
     */
    public final TouchState touchState = new TouchState();

    public final ReportSource delegate;
    /**
     * Held weakly so the reporter does not keep the view alive; every method reads it again and
     * stops when it has been cleared.
     */
    public final WeakReference<View> viewRef;
    public final ClickTimer timer;
    /**
     * In buildReport, 1 marks the timer start and 2 marks its end; any other value leaves the
     * timer and textField09 untouched.
     */
    public final int reportMode;

    public TouchReporter(View view, ClickTimer timer, ReportSource delegate,
                         int reportMode) {
        viewRef = new WeakReference<>(view);
        this.timer = timer;
        this.delegate = delegate;
        this.reportMode = reportMode;
    }

    public void recordTouch(MotionEvent motionEvent, boolean areaEnabled,
                            AdData adData,
                            int parentOffsetX, int parentOffsetY) {
        View view = viewRef.get();
        if (motionEvent == null || adData == null || view == null) {
            return;
        }

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // With areaEnabled, raw screen coordinates are used; otherwise the parent offset
                // is added before truncation, so getX 40.6 plus parentOffsetX 100 gives 140.
                int x = (int) (areaEnabled ? motionEvent.getRawX()
                        : motionEvent.getX() + parentOffsetX);
                int y = (int) (areaEnabled ? motionEvent.getRawY()
                        : motionEvent.getY() + parentOffsetY);
                adData.textField04 = String.valueOf(DensityUtil2.pxToDp(view.getContext(), x));
                adData.textField05 = String.valueOf(DensityUtil2.pxToDp(view.getContext(), y));
                // Resetting upTime on down means a down without a matching up is not reported by
                // buildReport, which requires a nonzero upTime.
                touchState.downTime = System.currentTimeMillis();
                touchState.upTime = 0;
                break;
            }
            case MotionEvent.ACTION_UP: {
                int x = (int) (areaEnabled ? motionEvent.getRawX()
                        : motionEvent.getX() + parentOffsetX);
                int y = (int) (areaEnabled ? motionEvent.getRawY()
                        : motionEvent.getY() + parentOffsetY);
                adData.textField06 = String.valueOf(DensityUtil2.pxToDp(view.getContext(), x));
                adData.textField07 = String.valueOf(DensityUtil2.pxToDp(view.getContext(), y));
                touchState.upTime =  System.currentTimeMillis();
                // Press duration in milliseconds: a down at 1000 and an up at 1150 give "150".
                adData.textField01 =
                        String.valueOf(touchState.upTime - touchState.downTime);
                touchState.pressure = motionEvent.getPressure();
                touchState.size =  motionEvent.getSize();
                break;
            }
        }

        // The state is put after every event, including moves and cancels; an entry for the same
        // view key is replaced rather than duplicated.
        touchStates.put(AdViewManager.identityKey(view), touchState);
    }

    public final void fillSize(AdData adData) {
        View view = viewRef.get();
        if (adData == null || view == null) {
            return;
        }
        // Width and height in dp are taken from the view's laid-out size in pixels; before layout,
        // both are 0.
        adData.textField11 = String.valueOf(DensityUtil2.pxToDp(view.getContext(),
                view.getWidth()));
        adData.textField12 = String.valueOf(DensityUtil2.pxToDp(view.getContext(),
                view.getHeight()));
    }

    public final void fillLocation(AdData adData) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }

        int[] location = new int[2];
        // Position is the view's top-left corner on screen, while width and height come from the
        // visible rectangle, so a partly clipped view reports a smaller size here than in
        // fillSize.
        view.getLocationOnScreen(location);
        Rect visibleRect = new Rect();
        view.getGlobalVisibleRect(visibleRect);
        int top = visibleRect.top;
        int left = visibleRect.left;
        int right = visibleRect.right;
        int bottom = visibleRect.bottom;
        adData.textField13 =
                String.valueOf(DensityUtil2.pxToDp(view.getContext(), location[0]));
        adData.textField14 =
                String.valueOf(DensityUtil2.pxToDp(view.getContext(), location[1]));
        adData.textField15 =
                String.valueOf(DensityUtil2.pxToDp(view.getContext(), right - left));
        adData.textField16 =
                String.valueOf(DensityUtil2.pxToDp(view.getContext(), bottom - top));
    }

    @Override
    public AdData buildReport() {
        AdData adData = delegate.buildReport();
        View view = viewRef.get();
        if (view == null) {
            return adData;
        }

        int viewKey = AdViewManager.identityKey(view);
        // The entry may have been stored by any reporter whose view has the same identity key, not
        // only by this one.
        TouchState touchState = touchStates.get(viewKey);
        // Timings are measured against the current time: an up at 1150 and a report at 1400 give
        // textField02 "250", and with a down at 1000, textField03 is "400".
        if (touchState != null && touchState.upTime != 0) {
            adData.textField02 = String.valueOf(System.currentTimeMillis() - touchState.upTime);
            adData.textField03 = String.valueOf(System.currentTimeMillis() - touchState.downTime);
            adData.textField17 =
                    String.valueOf(touchState.pressure);
            adData.textField18 = String.valueOf(touchState.size);
            // Removing the entry makes touch timing reported once per tap; a second report without
            // a new touch leaves these fields unset.
            touchStates.remove(viewKey);
        }
        fillSize(adData);
        fillLocation(adData);
        fillAlphaState(adData);

        adData.textField08 = "0";

        if (reportMode == 1) {
            timer.markStart(System.currentTimeMillis());
            adData.textField09 = "0";
        } else if (reportMode == 2) {
            timer.markEnd(System.currentTimeMillis());
            // Elapsed milliseconds from the timer's reference time to now, read after markEnd.
            adData.textField09 = String.valueOf(System.currentTimeMillis() - timer.getReferenceTime());
        }

        adData.textField10 = "0";
        // Config is reloaded only while the flag is still null.
        if (viewStateEnabled == null) {
            AppComponents.getInstance().loadConfig();
            ReportFlags.load();
        }
        if (viewStateEnabled) {
            // Only the second value of the pair from getExposure is kept; the arguments 100 and
            // reportMode are passed through unchanged.
            adData.textField21 = String.valueOf(
                    ViewHelper.getExposure(view, 100, reportMode).second);
        }

        return adData;
    }

    public final void fillAlphaState(AdData adData) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }

        float alpha = ViewHelper.getAlpha(view);
        int show = ViewHelper.isVisible(view) ? 1 : 0;
        // Formatted to two decimals in the default locale, so alpha 0.5 becomes "0.50" or "0,50"
        // depending on the locale.
        adData.textField20 = String.format("%.2f", alpha);
        adData.textField19 = String.valueOf(show);
    }

    /**
     * Holds data for one press; times are wall-clock milliseconds from System.currentTimeMillis,
     * and an upTime of 0 means no up has been seen since the last down.
     */
    public static class TouchState {
        public long upTime;
        public long downTime;
        public float size;
        public float pressure;
    }
}
