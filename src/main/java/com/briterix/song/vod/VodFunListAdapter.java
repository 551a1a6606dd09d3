/*
 * Lists the entrance screen's function names, one per row, from activity.funNames. The list has
 * exactly as many rows as names, and each row's position is what FunMenuClickListener uses to pick
 * the screen to open.
 */
package com.briterix.song.vod;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briterix.song.R;

class VodFunListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final VodFunListActivity activity;

    public VodFunListAdapter(VodFunListActivity activity, Context context) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    public String getItemText(int position) {
        // A position past the array's end returns the first name instead of throwing.
        return position < activity.funNames.length ? activity.funNames[position] : activity.funNames[0];
    }

    @Override
    public int getCount() {
        return activity.funNames.length;
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint({"InflateParams"})
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is reused only when it already carries a holder in its tag; otherwise a fresh row
        // is inflated and tagged.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder(this);
            convertView = inflater.inflate(R.layout.vod_entrance_line, null);
            holder.label = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        }

        // Reads funNames by position directly; getCount keeps the position within the array.
        holder.label.setText(activity.funNames[position]);
        return convertView;
    }
}
