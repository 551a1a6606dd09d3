/*
 * Updates MLDCouponActivity on an account broadcast: it shows the masked mobile after the login
 * status and a login prompt after the logout status, then reloads coupons whatever the status.
 */
package com.briterix.song.coupon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MemberAccountChangeReceiver extends BroadcastReceiver {

	final MLDCouponActivity activity;
	public MemberAccountChangeReceiver(MLDCouponActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String status = intent.getStringExtra("status");
		if (status.equals(" member_login")) {
			activity.accountText.setText(activity.userManager.getMaskedMobile());
		} else if (status.equals(" member_logout")) {
			// The prompt says that more member offers need a login.
			activity.accountText.setText("更多会员优惠需要登录");
		}
		activity.loadCoupons();
	}
}
