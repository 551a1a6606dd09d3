/*
 * Forwards taps on the member center's account row to navigateToAccount, which picks the target
 * screen by login state.
 */
package com.briterix.song.member;

import android.view.View;

class AccountClickListener implements View.OnClickListener {
	final MemberCenterActivity activity;
	AccountClickListener(MemberCenterActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		activity.navigateToAccount();
	}
	
}
