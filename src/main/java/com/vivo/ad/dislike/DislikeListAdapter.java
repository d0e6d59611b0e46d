/*
 * Supplies the rows of an Android list from a list of AdItemModel entries. setData copies the
 * entries and a type flag, and getView hands off to buildItemView. That method builds a row's
 * views once, keeps them in a ViewHolder stored as the row's tag, and rebinds every property it
 * touches on each call, so a recycled row carries nothing over. The type flag decides whether an
 * absent icon still takes up space. lastItemClickable turns the final row into a clickable entry
 * with fixed text. Icons load asynchronously, and a URL tag makes late results for a recycled row
 * do nothing.
 */
package com.vivo.ad.dislike;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ImageUtils;
import com.vivo.mobilead.util.ViewIdGenerator;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.util.ArrayList;

public class DislikeListAdapter extends BaseAdapter {
    /**
     * The adapter's own copy of the entries. setData refills it rather than keeping the caller's
     * list, so later changes to that list show up only after setData runs again.
     */
    private ArrayList<AdItemModel> items = new ArrayList<AdItemModel>();
    private Context context;
    /**
     * Read only in buildItemView. When true, the final row becomes clickable and is restyled.
     */
    private boolean lastItemClickable;
    /**
     * 0 makes a hidden icon INVISIBLE, so it keeps its 20 dp slot and the text column keeps its
     * indent. Any other value makes it GONE, so the slot collapses.
     */
    private int type;

    public DislikeListAdapter(Context context) {
        this.context = context;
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
        // The position doubles as the id, so an id names a row only until the list is replaced.
        return position;
    }

    /**
     * The type is stored even when data is null or empty. In that case the old rows stay and no
     * refresh is requested, so the new type shows only when rows are next rebound.
     */
    public void setData(ArrayList<AdItemModel> data, int type) {
        this.type = type;
        if (data != null && data.size() > 0) {
            items.clear();
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildItemView(position, convertView);
    }


    /**
     * New views are built only when convertView is null; otherwise the ViewHolder stored as the
     * row's tag is reused. Everything after the holder lookup runs on both paths and must reset
     * each property it touches, because a recycled row still shows the previous item's state.
     */
    private View buildItemView(int position, View convertView) {

        final ViewHolder holder;
        if (convertView == null) {
            RelativeLayout relativeLayout = new RelativeLayout(context);
            convertView = relativeLayout;
            // The row height is fixed at 67.6 dp, whether or not the description line is shown.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(context, 67.6f));

            convertView.setLayoutParams(layoutParams);

            ImageView arrow = new ImageView(context);
            arrow.setId(ViewIdGenerator.generateViewId());
            arrow.setImageDrawable(ImageUtils.getDrawable(context, StringDecryptor.decrypt(new byte[]{}, 109)));

            // The arrow is 7.67 by 13.27 dp, pinned to the right edge and centered vertically,
            // with 20.53 dp of margin on each side.
            RelativeLayout.LayoutParams arrowLp = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
            arrowLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            arrowLp.addRule(RelativeLayout.CENTER_VERTICAL);
            arrowLp.leftMargin = DensityUtils.dp2px(context, 20.53f);
            arrowLp.rightMargin = DensityUtils.dp2px(context, 20.53f);
            relativeLayout.addView(arrow, arrowLp);


            ImageView imageView = new ImageView(context);
            imageView.setId(ViewIdGenerator.generateViewId());
            RelativeLayout.LayoutParams imageViewLp = new RelativeLayout.LayoutParams(
                    DensityUtils.dp2px(context, 20),
                    DensityUtils.dp2px(context, 20));
            imageViewLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            imageViewLp.addRule(RelativeLayout.CENTER_VERTICAL);
            imageViewLp.leftMargin = DensityUtils.dp2px(context, 19);

            // The icon starts hidden; the bind step below sets its visibility from type and from
            // the icon load result.
            imageView.setVisibility(View.INVISIBLE);
            relativeLayout.addView(imageView, imageViewLp);

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);


            TextView title = new TextView(context);
            title.setId(ViewIdGenerator.generateViewId());
            title.setTextColor(Color.BLACK);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            linearLayout.addView(title);

            TextView desc = new TextView(context);
            desc.setTextColor(Color.parseColor(XorDecoder.decrypt(new byte[]{}, 50)));
            desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            desc.setSingleLine();
            desc.setEllipsize(TextUtils.TruncateAt.END);
            linearLayout.addView(desc);

            //linearLayout布局文字的描述要用到上边imageView id，故布局最后写
            RelativeLayout.LayoutParams linearLayoutLp = new RelativeLayout.LayoutParams(linearLayout.getLayoutParams());
            linearLayoutLp.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
            linearLayoutLp.leftMargin = DensityUtils.dip2px(context, 17);
            linearLayoutLp.rightMargin = DensityUtils.dip2px(context, 46);
            relativeLayout.addView(linearLayout, linearLayoutLp);


            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(XorDecoder.decrypt(new byte[]{}, 226)));
            RelativeLayout.LayoutParams dividerLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            dividerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relativeLayout.addView(divider, dividerLp);

            // The holder keeps direct references to the row's views and is stored with setTag,
            // which is why the else branch can cast getTag back to ViewHolder.
            holder = new ViewHolder();

            holder.titleView = title;
            holder.descView = desc;
            holder.dividerView = divider;
            holder.arrowView = arrow;
            holder.itemView = convertView;
            holder.iconView = imageView;

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AdItemModel item = getItem(position);

        // This is the icon's baseline state before any load.
        if (type == 0) {
            holder.iconView.setVisibility(View.INVISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        holder.titleView.setText(item.getTitle());
        // The color is reset because the clickable last row recolors its title, and a recycled row
        // would otherwise keep that color.
        holder.titleView.setTextColor(Color.BLACK);
        if (!TextUtils.isEmpty(item.getDesc())) {
            holder.descView.setText(item.getDesc());
            holder.descView.setVisibility(View.VISIBLE);
        } else {
            holder.descView.setVisibility(View.GONE);
        }
        final String iconUrl = item.getIconUrl();
        if (!TextUtils.isEmpty(iconUrl)) {
            // the url is kept as tag so a recycled row ignores results meant for an earlier item
            holder.iconView.setTag(iconUrl);
            // The icon stays hidden until the new bitmap arrives, so a recycled row doesn't show
            // the old item's bitmap while loading.
            holder.iconView.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().load(iconUrl, new ImageLoadCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    Object tag = holder.iconView.getTag();
                    if (tag instanceof String && TextUtils.equals((String) tag, iconUrl)) {
                        holder.iconView.setVisibility(View.VISIBLE);
                        holder.iconView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onError(VivoAdError error) {
                    Object tag = holder.iconView.getTag();
                    if (tag instanceof String && TextUtils.equals((String) tag, iconUrl)) {
                        // On failure, the icon goes back to the same type-based state it had
                        // before loading.
                        if (type == 0) {
                            holder.iconView.setVisibility(View.INVISIBLE);
                        } else {
                            holder.iconView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            // Clearing the tag makes any pending callback for this row's earlier URL fail the
            // instanceof check and do nothing.
            holder.iconView.setTag(null);
        }

        // The arrow shows only for items with at least one badge. Otherwise it is INVISIBLE rather
        // than GONE, so its space stays reserved.
        if (item.getBadges() != null && item.getBadges().size() > 0) {
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.arrowView.setVisibility(View.INVISIBLE);
        }
        // The last row has no divider; with 5 items, position 4 hides it.
        if (position == getCount() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        // Clickability is cleared on every row first, so a recycled former last row doesn't stay
        // clickable.
        holder.itemView.setClickable(false);
        // This branch applies only to the last row with the flag set. It replaces the title text
        // and color, hides the description, arrow and divider, and tints the icon. Every other row
        // gets a black tint.
        if (position == getCount() - 1 && lastItemClickable) {
            holder.itemView.setClickable(true);
            holder.iconView.setColorFilter(ColorUtils.parseColor(StringDecryptor.decrypt(new byte[]{}, 124)));
            holder.titleView.setText(XorDecoder.decrypt(new byte[]{}, 184));
            holder.titleView.setTextColor(Color.parseColor(XorDecoder.decrypt(new byte[]{}, 151)));
            holder.descView.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.INVISIBLE);
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.iconView.setColorFilter(Color.BLACK);
        }

        return convertView;
    }

    /**
     * Takes effect on the next getView, since nothing here refreshes the list. Set it before
     * setData, or call notifyDataSetChanged afterwards, to see the change.
     */
    public void setLastItemClickable(boolean lastItemClickable) {
        this.lastItemClickable = lastItemClickable;
    }

    /**
     * The views of one row, created once in buildItemView and reused through the row's tag.
     */
    public static class ViewHolder {
        View itemView;
        ImageView iconView;
        TextView titleView;
        TextView descView;
        ImageView dividerView;
        ImageView arrowView;
    }


}
