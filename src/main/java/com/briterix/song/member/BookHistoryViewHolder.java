/*
 * Caches the title, arrow and state views of one inflated history row so they can be reused.
 */
package com.briterix.song.member;

import android.widget.ImageView;
import android.widget.TextView;

class BookHistoryViewHolder {
    TextView titleView;
    ImageView arrowView;
    TextView stateView;
    final BookHistoryAdapter adapter;
	BookHistoryViewHolder(BookHistoryAdapter adap)
	{
		adapter = adap;
	}
}
