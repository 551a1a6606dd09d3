/*
 * List adapter that shows the activity's items as rows with a title, a state and an arrow. It
 * reads activity.items on every call, so the count and rows follow whatever the list holds at that
 * moment. Rows are inflated once and reused through a BookHistoryViewHolder kept in the view tag.
 */
package com.briterix.song.member;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterix.song.R;

@SuppressLint("InflateParams")
class BookHistoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    final BookHistoryActivity activity;

    public BookHistoryAdapter(BookHistoryActivity act, Context context) {
        super();
        this.activity = act;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns null instead of throwing when the position is at or past the end of the list.
     */
    public BookHistoryItem getItemAt(int pos) {
        if (pos >= activity.items.size()) {
            return null;
        } else {
            return activity.items.get(pos);
        }
    }

    public int getCount() {
        return activity.items.size();
    }

    public Object getItem(int pos) {
        return getItemAt(pos);
    }

    public long getItemId(int pos) {
        return pos;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A position past the end gets an empty placeholder View, so the list is never indexed out
        // of range here.
        if (position >= activity.items.size()) {
            view = new View(activity);
        } else {
            BookHistoryViewHolder holder = null;
            // A recycled row is reused only when its tag holds a holder; otherwise a new row is
            // inflated and its new holder is stored in the tag.
            if (convertView != null && convertView.getTag() != null) {
                holder = (BookHistoryViewHolder) convertView.getTag();
            } else {
                holder = new BookHistoryViewHolder(this);
                view = inflater.inflate(R.layout.book_history_list_item, null);
                holder.titleView = (TextView) view.findViewById(R.id.book_text);
                holder.arrowView = (ImageView) view.findViewById(R.id.arrow);
                holder.stateView = (TextView) view.findViewById(R.id.book_state);
                view.setTag(holder);
            }
            BookHistoryItem item = getItemAt(position);
            if (item != null) {
                holder.titleView.setText(item.title);
                holder.stateView.setText(item.state);
            }
            // Only the first row shows the arrow. Both branches set visibility because a recycled
            // row keeps whatever visibility it had before.
            if (position > 0) {
            	holder.arrowView.setVisibility(View.GONE);
            } else {
            	holder.arrowView.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }
}
