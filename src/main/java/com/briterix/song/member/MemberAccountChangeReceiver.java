/*
 * Keeps the member center's account label in step with account change broadcasts: it shows the
 * masked mobile after login and the login prompt after logout.
 */
package com.briterix.song.member;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MemberAccountChangeReceiver extends BroadcastReceiver {
	
	final MemberCenterActivity activity;
	
	public MemberAccountChangeReceiver(MemberCenterActivity activity){
		super();
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
    	
    	String status = intent.getStringExtra("status");
		// Only the two status strings compared here change the label. Any other value leaves it as
		// it was.
		if (status.equals(" member_login")) {
			activity.accountText.setText(activity.memberManager.getMaskedMobile());
		} else if (status.equals(" member_logout")) {
			activity.accountText.setText("更多会员特权请登录");
		}
    }
}
