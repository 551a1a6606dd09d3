/*
 * Caches the child views of one diancan_list_item row, stored as the row's tag so that recycled
 * rows skip repeated findViewById lookups.
 */
package com.briterix.song.diancan;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CourseDishViewHolder {
	final CourseDishAdapter adapter;
	
	CourseDishViewHolder(CourseDishAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView image;
	TextView name;
	RelativeLayout addButton;
	LinearLayout layout;
	TextView price;
}
