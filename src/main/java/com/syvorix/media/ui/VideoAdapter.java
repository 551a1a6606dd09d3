/*
 * Adapts a list of ImageItems to one TextView row each; positions double as item ids, and the list
 * reference is kept, so later changes show after notifyDataSetChanged.
 */
package com.syvorix.media.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvorix.media.R;
import com.syvorix.media.util.ImageItem;

import java.util.List;

/** One row per video file (or song), showing its name. */
public class VideoAdapter extends BaseAdapter {

	private Activity activity;
	private List items;

	public VideoAdapter(Activity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) convertView;
		// A recycled row is reused as is, so media_item's root must be a TextView; a null name
		// leaves the row text empty.
		if (row == null)
			row = (TextView) activity.getLayoutInflater().inflate(R.layout.media_item, parent, false);
		row.setText(((ImageItem) items.get(position)).name);
		return row;
	}
}
