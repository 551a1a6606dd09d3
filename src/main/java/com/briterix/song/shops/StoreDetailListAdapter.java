/*
 * Builds the fixed six-row list on the store detail screen: description, address, phone and three
 * action rows, in the order StoreDetailItemClickListener expects. Labels are read from the
 * activity on every call. After the load task sets description and calls notifyDataSetChanged, the
 * first row therefore shows the new text.
 */
package com.briterix.song.shops;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterix.song.R;
import com.briterix.song.util.StringUtil;

class StoreDetailListAdapter extends BaseAdapter {
    
    final StoreDetailActivity activity;
    
    private LayoutInflater inflater;

    public StoreDetailListAdapter(final StoreDetailActivity activity,
            final Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    public String getLabel(final int position) {
        // Any position outside 0 to 5 returns null.
        String tip = null;
        if (position == 0) {
            // The description is set by StoreDetailLoadTask only when the response's store has a
            // content field.
            tip = activity.description;
        } else if (position == 1) {
            tip = "地址：" + activity.storeInfo.getString("address");
        } else if (position == 2) {
            tip = "电话：" + activity.storeInfo.getString("tel");
        } else if (position == 3) {
            tip = "优惠活动";
        } else if (position == 4) {
            tip = "房价";
        } else if (position == 5) {
            tip = "预约定房";
        }
        return tip;
    }

    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public Object getItem(final int position) {
        return getLabel(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView,
            final ViewGroup parent) {
        // A position past the six rows gets an empty View with no tag.
        if (position >= 6) {
            convertView = new View(activity);
        } else {
            StoreDetailListHolder holder = null;
            // A recycled view without a holder tag, such as that empty View, is replaced by a
            // freshly inflated row.
            if ( (convertView == null) || (convertView.getTag() == null)) {
                holder = new StoreDetailListHolder(this);
                convertView = inflater
                        .inflate(R.layout.store_detail_list_item, null);
                holder.title = (TextView) convertView
                        .findViewById(R.id.info_item_t);
                holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
                convertView.setTag(holder);
            } else {
                holder = (StoreDetailListHolder) convertView.getTag();
            }

            String label = getLabel(position);
            if (StringUtil.isBlank(label)) {
                holder.title.setText("");

            } else {
                holder.title.setText(label);
            }
            // Only the description row hides its arrow, since the click listener gives row 0 no
            // action.
            if (position == 0) {
                holder.arrow.setVisibility(View.GONE);
            } else {
                holder.arrow.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

}
