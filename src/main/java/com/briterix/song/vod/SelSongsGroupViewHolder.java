/*
 * Caches a group row's number, title, singer and arrow views, which SelSongsExpandableAdapter
 * keeps on the row's tag.
 */
package com.briterix.song.vod;

import android.widget.ImageView;
import android.widget.TextView;

class SelSongsGroupViewHolder {
	final SelSongsExpandableAdapter adapter;
	
	TextView numView;
	TextView songNameView;
	TextView singerNameView;
	ImageView actView;
	
	SelSongsGroupViewHolder(SelSongsExpandableAdapter adapter){
		this.adapter = adapter;
	}
}
