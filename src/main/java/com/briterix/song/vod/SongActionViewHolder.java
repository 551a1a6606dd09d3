package com.briterix.song.vod;

import android.widget.TextView;

/**
 * Caches the action row's buttons and spacer for recycled child views.
 */
class SongActionViewHolder {
	final SelSongsExpandableAdapter adapter;
	
	TextView singerView;
	TextView sicangView;
	TextView chabo;
	TextView deleteView;
	TextView dianbo;
	TextView emptyActionView;
	
	SongActionViewHolder(SelSongsExpandableAdapter adapter){
		this.adapter = adapter;
	}
}
