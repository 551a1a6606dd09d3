/*
 * Backs the message ListView with rows read directly from the owning activity's MessageStore list,
 * so the row count and text follow whatever fetchMessages last left there. Rows reuse one inflated
 * layout, with a ViewHolder kept in the view's default tag.
 */
package com.briterix.song.message;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briterix.song.R;

class MessageAdapter extends BaseAdapter {

    final MLDMessageActivity activity;
    protected LayoutInflater inflater;

    public MessageAdapter(MLDMessageActivity activity, Context ctx) {
        this.activity = activity;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Reads the list through the activity on each call, so a refetch that clears and refills
        // the same list object shows up on the next redraw.
        return activity.messageStore.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.survey_list_group, null);
            convertView.setTag(R.id.tag_ConvertViewIndex, 1);
            viewHolder = new ViewHolder(this);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.titleView.setTextColor(Color.GRAY);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each row shows the content after a full-width asterisk, e.g. content "Hi" is shown as
        // "＊Hi".
        Message message = (Message)activity.messageStore.messages.get(position);
        viewHolder.titleView.setText("＊"+message.content);
        return convertView;
    }
}
