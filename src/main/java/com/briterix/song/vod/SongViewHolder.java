/*
 * Caches the views of one inflated song row so MySongsAdapter.getView can rebind a recycled row
 * without looking them up again.
 */
package com.briterix.song.vod;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SongViewHolder {
	ImageView checkBox;
	LinearLayout textLayout;
	TextView singerNameView;
	TextView songNameView;
	ImageView flagIcon;
	final MySongsAdapter adapter;
	
	SongViewHolder(MySongsAdapter adapter) {
		this.adapter = adapter;
	}
}
