/*
 * Row view cache for MyCourseAdapter, kept as each row's tag. addButton is the cancel button shown
 * on unsent rows.
 */
package com.briterix.song.diancan;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MyCourseViewHolder {
	final MyCourseAdapter adapter;
	
	MyCourseViewHolder(MyCourseAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView image;
	TextView name;
	RelativeLayout addButton;
	TextView price;
}
