/*
 * Shows a rounded dialog that lists reasons for dismissing an ad and reports the one chosen.
 * Builder collects the ad model, source tag, listeners and callback, then creates a dialog whose
 * constructor lays out a container holding a ListView fed by DislikeAdapter. Tapping an item with
 * children inserts a header with a back control and shows the children in compact mode. Tapping a
 * leaf dismisses the dialog, shows a toast, calls the callback, reports the choice and marks the
 * ad as disliked, so a later show on that model only shows the toast.
 */
package com.vivo.ad.dislike;

import app.crypto.StringDecryptor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.model.AdItemModel;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.listener.DismissListenerWrapper;
import com.vivo.mobilead.listener.ShowListenerWrapper;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ImageUtils;
import com.vivo.mobilead.util.ViewIdGenerator;

import java.util.ArrayList;

/**
 * setData must be called before show, because show does nothing while info is null.
 */
public class DislikeDialog extends Dialog {
    private Context context;
    private View headerView;
    private DislikeCallback callback;
    private DislikeAdapter adapter;
    /**
     * The ad model that supplies the top-level items and the dislike state; it is also passed to
     * the report call.
     */
    private AdModel info;
    private ListView listView;
    private TextView titleView;
    /**
     * Holds the ListView and, while a child list is shown, the header at index 0. updateList
     * relies on that child count.
     */
    private DislikeContainer container;
    private String source;

    /**
     * Skips the toast when the activity is finishing. The context is cast to Activity, which holds
     * because show only displays the dialog for an Activity context.
     */
    private void showToast() {
        if (!((Activity) context).isFinishing()) {
            Toast toast = Toast.makeText(context, StringDecryptor.decryptString(new byte[]{}, 85), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void show() {
        // Does nothing unless the context is a live Activity and the model has at least one
        // dislike item.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing() && info != null && info.getDislikeItems() != null && info.getDislikeItems().size() != 0) {
            // A missing dislike state counts as not yet disliked.
            if (info.getDislikeState() == null || !info.getDislikeState().isDisliked()) {
                // Resetting first means a reopened dialog always starts at the top level, even if
                // it was dismissed inside a child list.
                updateList();
                super.show();
            } else {
                showToast();
            }

        }

    }

    /**
     * position is a Gravity value and y is an offset in dp that initWindow converts to pixels.
     */
    public DislikeDialog(@NonNull Context context, int position, float y) {
        super(context);
        this.context = context;
        initWindow(position, y);
    }

    private void initWindow(int position, float y) {
        setFeatureDrawableAlpha(0, 0);
        // Window features must be requested before any content is set, so this call comes ahead of
        // setContentView at the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // The dp offset is converted to pixels; Builder.show passes Gravity.CENTER and 0.
            window.getAttributes().y = DensityUtils.dp2px(context, y);
            window.setGravity(position);
            // A transparent window background lets the rounded corners of the container show
            // through.
            ColorDrawable colorDrawable = new ColorDrawable(0);
            window.setBackgroundDrawable(colorDrawable);
        }
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(0xFFFFFFFF);
        int radius = DensityUtils.dp2px(context, 10);
        background.setCornerRadius(radius);
        // The second argument is 249dp converted to pixels.
        container = new DislikeContainer(context, DensityUtils.dp2px(context, 249));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(background);
        adapter = new DislikeAdapter(context);
        listView = new ListView(context);
        // The same white rounded drawable also backs the list, so the list's corners match the
        // container.
        listView.setBackground(background);
        // The divider height is zero because each row draws its own divider.
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdItemModel item = adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Items with children open a sub-list instead of being chosen.
                if (item.getChildren() != null && item.getChildren().size() != 0) {
                    showHeader(item.getTitle(), item.getChildren());
                } else {
                    selectItem(item);
                }
            }
        });
        container.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The content is 320dp wide, and its height wraps the content.
        setContentView(container, new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setData(AdModel info, String source) {
        this.info = info;
        this.source = source;
    }

    public void setOnDislikeListener(DislikeCallback callback) {
        this.callback = callback;
    }

    /**
     * Steps run in order: dismiss, toast, callback with the item id, report, and finally the
     * disliked flag that makes later show calls show only the toast.
     */
    private void selectItem(AdItemModel item) {
        dismiss();
        showToast();
        if (callback != null) {
            callback.onDislike(item.getId());
        }
        AdReportUtil.reportDislike(info, item.getId(), source);
        if (info.getDislikeState() != null) {
            info.getDislikeState().setDisliked(true);
        }
    }

    /**
     * An empty child list or an empty title is ignored, and the current list stays. The header is
     * built once and reused, and it is only inserted at index 0 when not already attached, so
     * repeated drill-downs never stack headers.
     */
    private void showHeader(String title, ArrayList<AdItemModel> list) {
        if (list == null || list.size() == 0 || TextUtils.isEmpty(title)) {
            return;
        }
        if (headerView == null) {
            // createHeaderView also assigns titleView, so it must run before titleView is used
            // below.
            headerView = createHeaderView();
        }
        titleView.setText(title);
        if (headerView.getParent() == null) {
            container.addView(headerView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        adapter.setCompactItems(list);
    }

    // Removes the sub-list header, if shown, and goes back to the top-level items.
    private void updateList() {
        // Two children means the header is attached above the list.
        if (headerView != null && container.getChildCount() == 2) {
            container.removeView(headerView);
        }
        // Requires info to be set; this reloads the top-level items with compact mode off.
        adapter.setItems(info.getDislikeItems());
    }

    private View createHeaderView() {
        RelativeLayout headerLayout = new RelativeLayout(context);
        headerLayout.setPadding(0, 0, DensityUtils.dp2px(context, 20.33f), 0);
        int padding = DensityUtils.dip2px(context, 10);

        RelativeLayout backLayout = new RelativeLayout(context);
        backLayout.setId(ViewIdGenerator.generateViewId());
        // The padding around the small arrow enlarges the tap area of the back control.
        backLayout.setPadding(DensityUtils.dp2px(context, 20.33f), padding, padding, padding);
        ImageView backIcon = new ImageView(context);
        Drawable backDrawable = ImageUtils.getDrawable(context, StringDecryptor.decryptString(new byte[]{}, 235));
        backIcon.setImageDrawable(backDrawable);
        backLayout.addView(backIcon, new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f)));
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backParams.addRule(RelativeLayout.ALIGN_LEFT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        headerLayout.addView(backLayout, backParams);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back reuses updateList, which drops the header and restores the top-level
                // items.
                updateList();
            }
        });

        titleView = new TextView(context);
        titleView.setId(ViewIdGenerator.generateViewId());
        titleView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 230)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(
                DensityUtils.dp2px(context, 5),
                DensityUtils.dp2px(context, 15.33f),
                DensityUtils.dp2px(context, 5),
                DensityUtils.dp2px(context, 16.67f));
        // The title stretches between the back control and the right edge, with its text centered
        // in that space.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleParams.addRule(RelativeLayout.RIGHT_OF, backLayout.getId());
        titleParams.rightMargin = DensityUtils.dip2px(context, 17.67f);
        headerLayout.addView(titleView, titleParams);

        ImageView divider = new ImageView(context);
        divider.setImageDrawable(new ColorDrawable(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 199))));
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
        dividerParams.addRule(RelativeLayout.BELOW, titleView.getId());
        // The 20.33dp left margin lines the divider up with the side padding of the rows.
        dividerParams.leftMargin = DensityUtils.dp2px(context, 20.33f);
        headerLayout.addView(divider, dividerParams);
        return headerLayout;
    }

    /**
     * Receives the id of the leaf item the user picked.
     */
    public interface DislikeCallback {
        void onDislike(String id);

    }

    /**
     * Each showAt call builds a new dialog from the values set so far, so later setter calls only
     * affect later dialogs.
     */
    public static class Builder {
        private Context context;
        private AdModel data;
        private String source;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private DislikeCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(AdModel data) {
            this.data = data;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public Builder setCallback(DislikeCallback callback) {
            this.callback = callback;
            return this;
        }

        public void show() {
            // Centers the dialog with no vertical offset.
            showAt(Gravity.CENTER, 0);
        }

        public void showAt(int position, float y) {
            DislikeDialog dialog = new DislikeDialog(context, position, y);
            dialog.setData(data, source);
            dialog.setOnDismissListener(new DismissListenerWrapper<>(dismissListener));
            dialog.setOnShowListener(new ShowListenerWrapper<>(showListener));
            dialog.setOnDislikeListener(callback);
            // The dialog is always created, but this call may show nothing or only the toast,
            // depending on the checks in DislikeDialog.show.
            dialog.show();
        }

    }

}
