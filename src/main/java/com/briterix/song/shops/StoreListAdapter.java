/*
 * Backs the store list with the activity's stores list, one row per entry, each entry a Bundle
 * carrying title and address strings. getCount follows the list size at call time. Rows are
 * recycled through a StoreListHolder kept in the view tag.
 */
package com.briterix.song.shops;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briterix.song.R;
import com.briterix.song.util.StringUtil;

class StoreListAdapter extends BaseAdapter {
    
    final StoreActivity activity;
    
    private LayoutInflater inflater;

    public StoreListAdapter(final StoreActivity storeActivity,
            final Context context) {
        this.activity = storeActivity;
        inflater = LayoutInflater.from(context);
    }

    public Bundle getBundle(final int position) {
        // An out-of-range position gives null instead of throwing.
        if (position >= activity.stores.size()) {
            return null;
        }
        // The cast expects every entry in stores to be a Bundle.
        return (Bundle) activity.stores.get(position);
    }

    @Override
    public int getCount() {
        return activity.stores.size();
    }

    @Override
    public Object getItem(final int position) {
        return getBundle(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView,
            final ViewGroup parent) {
        // Past the end of the list, an empty untagged View is returned. If it is later recycled,
        // the tag check below inflates a new row instead.
        if (position >= activity.stores.size()) {
            convertView = new View(this.activity);
        } else {
            StoreListHolder holder = null;
            if ( (convertView == null) || (convertView.getTag() == null)) {
                holder = new StoreListHolder(this);
                convertView = inflater.inflate(R.layout.store_list_item, null);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.info_item_t);
                holder.addressView = (TextView) convertView
                        .findViewById(R.id.info_item_d);
                convertView.setTag(holder);
            } else {
                holder = (StoreListHolder) convertView.getTag();
            }

            Bundle bundle = getBundle(position);
            if (bundle != null) {
                String title = bundle.getString("title");
                // A blank field clears its text and collapses its view with GONE, so a recycled
                // row neither shows the previous store's value nor leaves an empty gap.
                if (StringUtil.isBlank(title)) {
                    holder.titleView.setText("");
                    holder.titleView.setVisibility(View.GONE);
                } else {
                    holder.titleView.setText(title);
                    holder.titleView.setVisibility(View.VISIBLE);
                }

                String address = bundle.getString("address");
                if (StringUtil.isBlank(address)) {
                    holder.addressView.setText("");
                    holder.addressView.setVisibility(View.GONE);
                } else {
                    // A non-blank field sets visibility back to VISIBLE, undoing a GONE left over
                    // from an earlier store in the same recycled row.
                    holder.addressView.setText(address);
                    holder.addressView.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

}
