/*
 * Click handler for the account area that asks the coupon activity to open the member editor or
 * the login screen.
 */
package com.briterix.song.coupon;

import android.view.View;
import android.view.View.OnClickListener;

class CouponAccountClickListener implements OnClickListener {
	final MLDCouponActivity activity;
	CouponAccountClickListener(MLDCouponActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		activity.openAccount();
	}	
}
