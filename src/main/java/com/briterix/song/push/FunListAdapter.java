/*
 * Lists the activity's entries array as rows inflated from a single-line layout, caching each
 * row's text view in a FunListViewHolder kept in the tag.
 */
package com.briterix.song.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briterix.song.R;

class FunListAdapter extends BaseAdapter{

        final PushFunListActivity activity;

        private LayoutInflater inflater;

        public FunListAdapter(PushFunListActivity activity, Context context) {
            this.activity = activity;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Falls back to the first entry for positions past the end, e.g. position 5 with two
         * entries returns entries[0].
         */
        public String getEntry(int position) {
            return position < activity.entries.length ? activity.entries[position] : activity.entries[0];
        }

        @Override
        public int getCount() {
            return activity.entries.length;
        }

        @Override
        public Object getItem(int i) {
            return getEntry(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            FunListViewHolder holder;
            // A recycled view with no holder tag is treated like no view and inflated afresh.
            if (view == null || view.getTag() == null)
            {
                holder = new FunListViewHolder(this);
                // The null parent inflates without list layout params, which the lint suppression
                // above covers.
                view = inflater.inflate(R.layout.vod_entrance_line, null);
                holder.textView = (TextView) view.findViewById(R.id.text);
                view.setTag(holder);
            } else {
                holder = (FunListViewHolder) view.getTag();
            }
            holder.textView.setText(activity.entries[i]);
            return view;
        }
    }
