/*
 * Caches the four row views that MySongsEditAdapter looks up once per inflated row and keeps on
 * the row's tag for reuse.
 */
package com.briterix.song.vod;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MySongsEditViewHolder {
	final MySongsEditAdapter adapter;
	
	RelativeLayout deleteLayout;
	TextView singerNameView;
	TextView songNameView;
	ImageView grabberView;

	MySongsEditViewHolder(MySongsEditAdapter adapter){
		this.adapter = adapter;
	}
}
