/*
 * Feeds the shared course manager's remarks list into the kouwei list view, one row per remark.
 * Each row draws a checked or unchecked icon from the owning activity's current selection. Rows
 * are inflated once and reused through a view holder stored as the view's tag, so a click only has
 * to change the selection and call notifyDataSetChanged.
 */
package com.briterix.song.diancan;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterix.song.R;

class KouweiAdapter extends BaseAdapter {
    final MLDCourseKouweiActivity activity;

    private Context context;
    private LayoutInflater inflater;

    public KouweiAdapter(MLDCourseKouweiActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public String getKouwei(int pos) {
        // A position past the end gives null instead of throwing, so getItem and getView can be
        // asked about stale positions.
        if(pos>= this.activity.courseManager.remarks.size()) {
            return null;
        }
        return (String)this.activity.courseManager.remarks.get(pos);
    }

    @Override
    public int getCount() {
        return this.activity.courseManager.remarks.size();
    }

    @Override
    public Object getItem(int position) {
        return getKouwei(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A stale position gets a bare empty view rather than an inflated row.
        if(position >= this.activity.courseManager.remarks.size()) {
            convertView = new View(this.activity);
            return convertView;
        }

        KouweiViewHolder holder;
        // A recycled view without a holder tag is treated like having no view and is re-inflated.
        if(convertView == null || convertView.getTag() == null) {
            holder = new KouweiViewHolder(this);
            convertView = this.inflater.inflate(R.layout.diancan_kouwei_list_item, null);

            holder.checkBox = (ImageView)convertView.findViewById(R.id.diancan_kouwei_item_checkbtn);
            holder.nameView = (TextView)convertView.findViewById(R.id.diancan_kouwei_item_name);

            // The text colour is set only once, at inflation, and reused rows keep it.
            holder.nameView.setTextColor(Color.rgb(50, 58, 69));

            convertView.setTag(holder);
        }
        else {
            holder = (KouweiViewHolder)convertView.getTag();
        }

        String itemInfo = getKouwei(position);

        if(itemInfo!= null ) {
            holder.nameView.setText(itemInfo);
            if(this.activity.isSelected(itemInfo)) {
                holder.checkBox.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_checked));
            }
            else {
                holder.checkBox.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_check));
            }
        }

        return convertView;
    }
}
