/*
 * Backs the list of dislike reasons with rows built entirely in code. Items arrive through
 * setItems or setCompactItems, which also set a mode flag. getItemViewType reads that flag plus
 * each item's children and subtitle to pick one of four row types, and getView routes each type to
 * one of three builders. Each builder creates its views once, keeps them in a ViewHolder stored as
 * the view tag, and on reuse only rebinds the text; getView then hides the divider of the final
 * row.
 */
package com.vivo.ad.dislike;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItemModel;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ImageUtils;
import com.vivo.mobilead.util.ViewIdGenerator;

import java.util.ArrayList;

/**
 * The ListView recycles rows per view type, so each type must always map to the same builder;
 * otherwise a recycled view could carry a ViewHolder built for another layout.
 */
public class DislikeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AdItemModel> items;
    /**
     * True while the list shows a child list loaded by setCompactItems. It forces every row to
     * type 1 and switches plain rows to tighter padding.
     */
    private boolean compactMode;

    public DislikeAdapter(Context context) {
        this.compactMode = false;
        this.items = new ArrayList<AdItemModel>();
        this.context = context;
    }


    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return, 0 through 3, because the ListView
        // keeps one recycle bin per type.
        return 4;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdItemModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list is replaced.
        return position;
    }

    /**
     * Holds the child views of one row. subtitle stays null for plain rows, which never read it.
     */
    public static class ViewHolder {
        TextView title;
        ImageView divider;
        TextView subtitle;
    }


    /**
     * Copies the given list into the adapter and switches to compact mode, so every row renders as
     * a tighter plain row. A null or empty list is ignored, leaving the previous items and mode in
     * place.
     */
    public void setCompactItems(ArrayList<AdItemModel> list) {
        if (list != null && list.size() > 0) {
            compactMode = true;
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Works like setCompactItems but turns compact mode off, so rows get their type from children
     * and subtitle. Null or empty input is likewise ignored.
     */
    public void setItems(ArrayList<AdItemModel> list) {
        if (list != null && list.size() > 0) {
            compactMode = false;
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * The checks are ordered: compact mode overrides everything, and children win over a subtitle.
     * For example, an item with both children and a subtitle gets type 3, or type 1 while compact
     * mode is on.
     */
    @Override
    public int getItemViewType(int position) {
        AdItemModel item = getItem(position);
        if (compactMode) {
            return 1;
        } else if (item.getChildren() != null && item.getChildren().size() > 0) {
            return 3;
        } else if (!TextUtils.isEmpty(item.getSubtitle())) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;
        final int type = getItemViewType(position);
        if (type == 3) {
            result = createHeaderItemView(position, convertView);
        } else {
            if (type == 2) {
                result = createSubtitleView(position, convertView);
            } else {
                // Types 0 and 1 share this builder, which reads compactMode to choose the title
                // padding.
                result = createPlainView(position, convertView);
            }
        }
        // Every builder stores a ViewHolder with a divider as the tag, so this cast and the
        // divider access hold for all types.
        ViewHolder holder = (ViewHolder) result.getTag();
        // INVISIBLE rather than GONE keeps the 0.5dp of space, so the last row keeps the same
        // height as the others.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return result;

    }

    /**
     * Builds a vertical row: a single-line title over a smaller single-line subtitle, then a
     * hairline divider. Both texts are cut with an ellipsis at the end.
     */
    private View createSubtitleView(int position, View convertView) {
        ViewHolder holder;
        AdItemModel item;
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            // The same 20.33dp side padding is used by every row builder and matches the divider
            // margin in the dialog header.
            layout.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);
            convertView = layout;
            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 89)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DensityUtils.dp2px(context, 10.33f), 0, 0);
            layout.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView subtitle = new TextView(context);
            subtitle.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 69)));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitle.setSingleLine();
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            subtitle.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 9.33f));
            layout.addView(subtitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 44)));
            // The divider is 0.5dp tall, converted to pixels, and spans the full width inside the
            // padding.
            layout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f)));
            holder = new ViewHolder();
            holder.title = title;
            holder.subtitle = subtitle;
            holder.divider = divider;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for both new and recycled views, so the text always matches the current
        // position.
        item = getItem(position);
        holder.title.setText(item.getTitle());
        holder.subtitle.setText(item.getSubtitle());
        return convertView;
    }

    /**
     * Builds a title-only row. Padding is applied at bind time rather than at creation, because it
     * depends on compactMode.
     */
    private View createPlainView(int position, View convertView) {
        ViewHolder holder;
        AdItemModel item;
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);
            convertView = layout;

            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 128)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setSingleLine();
            title.setGravity(Gravity.LEFT);
            title.setEllipsize(TextUtils.TruncateAt.END);
            layout.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 212)));
            layout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f)));
            holder = new ViewHolder();
            holder.title = title;
            holder.divider = divider;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        item = getItem(position);
        holder.title.setText(item.getTitle());
        // Compact rows get 14.33dp above and below the title; normal rows get 19.33dp above and
        // 20.33dp below.
        if (compactMode) {
            holder.title.setPadding(0, DensityUtils.dp2px(context, 14.33f), 0, DensityUtils.dp2px(context, 14.33f));
        } else {
            holder.title.setPadding(0, DensityUtils.dp2px(context, 19.33f), 0, DensityUtils.dp2px(context, 20.33f));
        }
        return convertView;
    }

    /**
     * Builds the row for an item with children: title and subtitle stacked on the left, a small
     * arrow icon fixed on the right.
     */
    private View createHeaderItemView(int position, View convertView) {
        ViewHolder holder;
        AdItemModel item;
        if (convertView == null) {
            RelativeLayout layout = new RelativeLayout(context);
            convertView = layout;
            convertView.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);
            ImageView backIcon = new ImageView(context);
            // Generated ids let the title, subtitle and divider layout rules refer to the icon.
            backIcon.setId(ViewIdGenerator.generateViewId());
            Drawable backDrawable = ImageUtils.getDrawable(context, StringDecryptor.decryptString(new byte[]{}, 35));
            backIcon.setImageDrawable(backDrawable);
            RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
            backParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The icon's vertical margins fix where the divider sits. 25.67 + 13.27 + 29.73 gives
            // about 68.67dp, and the divider is anchored below the icon.
            backParams.topMargin = DensityUtils.dp2px(context, 25.67f);
            backParams.bottomMargin = DensityUtils.dp2px(context, 29.73f);
            backParams.leftMargin = DensityUtils.dp2px(context, 20.53f);
            layout.addView(backIcon, backParams);

            TextView title = new TextView(context);
            title.setId(ViewIdGenerator.generateViewId());
            title.setTextColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 161)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DensityUtils.dp2px(context, 14), 0, 0);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // LEFT_OF the icon keeps a long title from running under the arrow; it ellipsizes
            // instead.
            titleParams.addRule(RelativeLayout.LEFT_OF, backIcon.getId());
            layout.addView(title, titleParams);

            TextView subtitle = new TextView(context);
            subtitle.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 105)));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitle.setSingleLine();
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            subtitle.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 14.67f));
            RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            subtitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            subtitleParams.addRule(RelativeLayout.LEFT_OF, backIcon.getId());
            subtitleParams.addRule(RelativeLayout.BELOW, title.getId());
            layout.addView(subtitle, subtitleParams);

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 168)));
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            // The divider is anchored below the icon rather than the subtitle, so its position
            // follows the icon margins.
            dividerParams.addRule(RelativeLayout.BELOW, backIcon.getId());
            layout.addView(divider, dividerParams);

            holder = new ViewHolder();
            holder.title = title;
            holder.subtitle = subtitle;
            holder.divider = divider;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // As in the other builders, text is rebound on every call so that recycled rows show the
        // current item.
        item = getItem(position);
        holder.title.setText(item.getTitle());
        holder.subtitle.setText(item.getSubtitle());
        return convertView;
    }
}
