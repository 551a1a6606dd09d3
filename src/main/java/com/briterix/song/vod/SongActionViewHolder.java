/*
 * Caches the six views of an action row, including the spacer whose weight
 * SelSongsExpandableAdapter sets on each bind.
 */
package com.briterix.song.vod;

import android.widget.TextView;

class SongActionViewHolder {
	final SelSongsExpandableAdapter adapter;
	
	TextView singerView;
	TextView favoriteView;
	TextView insertView;
	TextView deleteView;
	TextView orderView;
	TextView emptyActionView;
	
	SongActionViewHolder(SelSongsExpandableAdapter adapter){
		this.adapter = adapter;
	}
}
