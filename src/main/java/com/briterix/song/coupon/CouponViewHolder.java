/*
 * Keeps one coupon row's image, name and status views so recycled rows skip repeated lookups.
 */
package com.briterix.song.coupon;

import android.widget.ImageView;
import android.widget.TextView;

class CouponViewHolder {
	final CouponAdapter adapter;
	CouponViewHolder(CouponAdapter adapter) {
		this.adapter = adapter;
	}
	ImageView image;
	TextView name;
	TextView status;
}
