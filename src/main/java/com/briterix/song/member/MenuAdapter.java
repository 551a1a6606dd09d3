/*
 * Adapter over MemberCenterActivity.menuItems for the member center list. It inflates one row
 * layout per item and reuses rows through a MenuViewHolder stored as the view tag.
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

class MenuAdapter extends BaseAdapter {
	
	final MemberCenterActivity activity;	
	private LayoutInflater inflater;
	
	public MenuAdapter(MemberCenterActivity activity,Context context){
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}
	
	public String getMenuItem(int i) {
		// An out-of-range index falls back to the first entry. For example, index 5 with three
		// items returns the first label.
		return i < activity.menuItems.length ? activity.menuItems[i] : activity.menuItems[0];
	}

	@Override
	public int getCount() {
		return activity.menuItems.length;
	}

	@Override
	public Object getItem(int position) {
		return getMenuItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuViewHolder holder;
		// A recycled view without a tag is treated like no view at all, so every returned row
		// carries a holder.
		if (convertView == null || convertView.getTag() == null) {
			holder = new MenuViewHolder(activity);
			convertView = inflater.inflate(R.layout.member_center_line, null);
			holder.logo = (ImageView)convertView.findViewById(R.id.logo);
			holder.label = (TextView)convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (MenuViewHolder)convertView.getTag();
		}
		
		// Only the label is set. The logo view is looked up but left as the layout defines it.
		holder.label.setText(activity.menuItems[position]);
		
		return convertView;
	}
}
