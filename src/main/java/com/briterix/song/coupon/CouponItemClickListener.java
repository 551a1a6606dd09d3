/*
 * Click handler for a coupon image that reads the Coupon stored as the view's tag and opens its
 * detail screen.
 */
package com.briterix.song.coupon;

import android.view.View;
import android.view.View.OnClickListener;

class CouponItemClickListener implements OnClickListener {
	final MLDCouponActivity activity;
	CouponItemClickListener(MLDCouponActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		Coupon cp = (Coupon)v.getTag();
		activity.openCouponDetail(cp);
	}
}
