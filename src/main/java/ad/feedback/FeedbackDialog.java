/*
 * Builds a bottom-anchored, full-width dialog of tappable rows for one ad: optional name/url link
 * rows, a report row and a cancel row. The constructor resolves an Activity, then runs
 * createDialog before initView, so the dialog window exists before the rows fill the
 * FeedbackLayout container. With a null activity both steps are skipped, and show then does
 * nothing. Every row tap dismisses the dialog first; a configuration change reaching the container
 * also dismisses it.
 */
package ad.feedback;

import ads.core.BrowserLauncher;

import app.component.AppComponents;
import app.listener2.ListenerRegistry;
import app.util.ActivityUtils;
import app.util.DensityUtil2;
import app.util.Logger;
import app.util.ShapeUtils;

import ad.model.AdData;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 投诉对话框
 */
public class FeedbackDialog implements ListenerRegistry.Listener {
    /**
     * Null when the first constructor's context resolves to no Activity; every view builder uses
     * it as the Context.
     */
    public final Activity activity;
    public final AdData adData;
    /**
     * Read from adData at construction; it keys the ListenerRegistry entry and is passed to
     * BrowserLauncher when the report row is tapped.
     */
    public final String title;
    /**
     * Vertical layout holding every row; created by initView and installed as the dialog content
     * by show.
     */
    public FeedbackLayout container;
    /**
     * Stays null without an activity; dismissDialog and show both check for that.
     */
    public Dialog dialog;
    public FeedbackCallback callback;

    public interface FeedbackCallback {
    }

    /**
     * @param context 关联的上下文
     * @param adData 广告对象
     */
    public FeedbackDialog(Context context, AdData adData) {
        this(ActivityUtils.getActivity(context), adData);
    }

    public FeedbackDialog(Activity activity, AdData adData) {
        this.activity = activity;
        this.adData = adData;
        // adData must be non-null even when activity is null, since getTitle runs before the
        // activity check.
        this.title = adData.getTitle();
        if (activity == null) {
            return;
        }
        createDialog();
        initView();
    }

    /**
     * Dismisses only a showing dialog; any Throwable from dismiss is logged, not rethrown, so
     * click handlers and configuration changes can call it freely.
     */
    public void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
            Logger.logThrowable(e.getMessage(), e);
        }
    }

    /**
     * Flat array read as alternating entries: index 0 is a name, index 1 its url, and so on.
     */
    public String[] items;

    /**
     * Walks items two at a time and adds a row plus a 2-pixel divider for each pair whose strings
     * are both non-empty. For {"A","u1","","u2","B"}: i=1 adds A, i=3 skips the empty name, and
     * the loop stops at i=5, so the trailing "B" without a url is dropped.
     */
    public final void buildItems() {
        if (items == null) {
            return;
        }
        int len = items.length;
        for (int i = 1; i < len; i += 2) {
            final String name = items[i - 1];
            final String url = items[i];
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
                continue;
            }
            final TextView item = createItemView();
            // The first row added is the top row, so it gets the rounded background.
            if (container.getChildCount() == 0) {
                item.setBackgroundDrawable(createBackground());
            } else {
                item.setBackgroundColor(Color.WHITE);
            }
            item.setText(name);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The url captured for this row is opened, so later changes to items do not
                    // alter what the row opens.
                    dismissDialog();
                    BrowserLauncher.openUrl(url);
                }
            });
            container.addView(item);
            container.addView(createDivider(2));
        }
    }

    /**
     * height is in raw pixels; callers convert dp themselves, as addCancelButton does for its 8 dp
     * gap.
     */
    public final View createDivider(int height) {
        View line = new View(activity);
        line.setBackgroundColor(0xFFE8E8E8);
        line.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        return line;
    }

    /**
     * Each row is 57 dp tall with centered 16 sp dark grey text; callers set its text, background
     * and click handling.
     */
    public final TextView createItemView() {
        TextView txt = new TextView(activity);
        txt.setTextColor(0xFF333333);
        txt.setTextSize(16);
        txt.setGravity(Gravity.CENTER);
        txt.setHeight(DensityUtil2.dpToPx(activity, 57));
        txt.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return txt;
    }

    /**
     * Builds the dialog that holds the rows: no title, at the bottom of the screen, full width.
     */
    public final void createDialog() {
        AppComponents.getInstance().getMessenger();
        dialog = new Dialog(activity);
        // The no-title feature has to be requested before content is set, which show does later.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Shows the rows; with a null activity there is nothing to show.
     */
    public void show() {
        if (dialog != null) {
            dialog.setContentView(container);
            dialog.show();
        }
    }

    /**
     * Appends an 8 dp light-grey gap, then a white cancel row whose tap only dismisses; initView
     * calls it last, so it sits at the bottom.
     */
    public final void addCancelButton() {
        View divider = createDivider(DensityUtil2.dpToPx(activity, 8));
        divider.setBackgroundColor(0xFFF7F7F7);
        container.addView(divider);
        TextView btn = createItemView();
        btn.setText("取消");
        btn.setBackgroundColor(Color.WHITE);
        container.addView(btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /**
     * Adds the report row; a tap registers this dialog in ListenerRegistry under title, dismisses
     * it, then opens the ad through BrowserLauncher with that title.
     */
    public final void addReportButton() {
        TextView item = createItemView();
        item.setText("投诉此广告");
        // With no pair rows added, the report row is topmost and takes the rounded background.
        if (container.getChildCount() == 0) {
            item.setBackgroundDrawable(createBackground());
        } else {
            item.setBackgroundColor(Color.WHITE);
        }
        container.addView(item);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListenerRegistry.getInstance().registerListener(title, FeedbackDialog.this);
                dismissDialog();
                BrowserLauncher.openAdUrl(adData, title);
            }
        });
    }

    /**
     * Call order fixes the rows top to bottom: link rows, report row, cancel row. Only the first
     * child gets the rounded background, so buildItems must run before addReportButton.
     */
    public void initView() {
        container = new FeedbackLayout(activity, this);
        container.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        buildItems();
        addReportButton();
        addCancelButton();
    }

    /**
     * Passes 12 dp for the first two radius arguments and 0 for the last two, in white with alpha
     * 255; a new drawable is built on each call.
     */
    public final ShapeDrawable createBackground() {
        final float px = DensityUtil2.dpToPx(activity, 12);
        return ShapeUtils.createRoundedShape(px, px, 0, 0, Color.WHITE, 255);
    }

    public void setCallback(FeedbackCallback callback) {
        this.callback = callback;
    }

    /**
     * Vertical container that dismisses its owning dialog whenever a configuration change, such as
     * rotation, reaches it.
     */
    public static class FeedbackLayout extends LinearLayout {
        public final FeedbackDialog owner;

        public FeedbackLayout(Context context, FeedbackDialog owner) {
            super(context);
            this.owner = owner;
            setOrientation(LinearLayout.VERTICAL);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            owner.dismissDialog();
        }
    }

}
