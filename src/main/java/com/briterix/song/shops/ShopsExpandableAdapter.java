/*
 * Feeds an expandable list of shops from the Shops screen's two-dimensional shopData array. Each
 * row of the array is one shop: element 0 is the group heading and elements 1 to 3 are its three
 * child lines. Group and child views reuse recycled rows through a ShopsExpandableHolder kept in
 * the view tag. The group whose index equals the screen's selectedGroup shows the expanded arrow
 * icon, and every other group shows the collapsed one.
 */
package com.briterix.song.shops;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterix.song.R;

public class ShopsExpandableAdapter extends BaseExpandableListAdapter {

    final Shops shops;

    protected LayoutInflater inflater;

    public ShopsExpandableAdapter(final Shops shops, final Context context) {
        this.shops = shops;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        // Children are offset by one because element 0 holds the group heading, so child 0 of
        // group 2 is shopData[2][1].
        return shops.shopData[groupPosition][childPosition + 1];
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        return childPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
            final boolean isLastChild, View convertView, final ViewGroup parent) {
        ShopsExpandableHolder holder = null;
        if (convertView == null) {
            // The row is inflated with a null parent, which is why the InflateParams lint warning
            // is suppressed above.
            convertView = inflater.inflate(R.layout.shop_info_item, null);
            holder = new ShopsExpandableHolder(this);
            holder.title = (TextView) convertView
                    .findViewById(R.id.info_item_s);
            holder.icon = (ImageView) convertView.findViewById(R.id.act);
        } else {
            holder = (ShopsExpandableHolder) convertView.getTag();
        }
        SpannableString string = new SpannableString(
                shops.shopData[groupPosition][childPosition + 1]);

        holder.title.setText(string);

        // The first child line gets the location icon and the second gets the phone icon. The
        // third hides its icon with INVISIBLE, so its text stays aligned with the others.
        if (childPosition == 0) {
            holder.icon.setImageResource(R.drawable.poi);
            holder.icon.setVisibility(View.VISIBLE);
        } else if (childPosition == 1) {
            holder.icon.setImageResource(R.drawable.phone);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.INVISIBLE);
        }

        // The tag is set on both fresh and recycled views, so the next reuse of this row finds its
        // holder.
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // Every group has exactly three children, so each shopData row needs at least four entries
        // or the child lookups go out of bounds.
        return 3;
    }

    @Override
    public Object getGroup(final int groupPosition) {
        return shops.shopData[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return shops.shopData.length;
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded,
            View convertView, final ViewGroup parent) {
        ShopsExpandableHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shop_title_item, null);
            holder = new ShopsExpandableHolder(this);
            holder.title = (TextView) convertView
                    .findViewById(R.id.info_item_m);
            convertView.setTag(holder);
            // The title colour is only set when the row is first inflated, and recycled rows keep
            // it.
            holder.title.setTextColor(shops.getResources().getColor(
                    R.color.main_title));
            holder.icon = (ImageView) convertView.findViewById(R.id.act);
        } else {
            holder = (ShopsExpandableHolder) convertView.getTag();
        }

        SpannableString string = new SpannableString(
                shops.shopData[groupPosition][0]);
        holder.title.setText(string);
        // The icon is reset on every call, so a recycled row never keeps the arrow of the group it
        // showed before.
        if (groupPosition == shops.selectedGroup) {
            holder.icon.setImageResource(R.drawable.tableview_op_expand);
        } else {
            holder.icon.setImageResource(R.drawable.tableview_op);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are the positions themselves, and they match the data only while shopData keeps
        // its order.
        return true;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition,
            final int childPosition) {
        return true;
    }
}
