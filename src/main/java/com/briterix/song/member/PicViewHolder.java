/*
 * Caches the title, text and image-column views of one inflated picture row so they can be reused.
 */
package com.briterix.song.member;

import android.widget.LinearLayout;
import android.widget.TextView;

class PicViewHolder {
    TextView titleView;
    TextView contentView;
    LinearLayout layout;
    final PicListAdapter adapter;
    
	PicViewHolder(PicListAdapter adap)
	{
		adapter = adap;
	}
}
