/*
 * Each tap on the reset-password verify image makes MLDMemberResetPwdActivity request a new verify
 * code.
 */
package com.briterix.song.memberaccount;

import android.view.View;

class ResetPwdVerifyImageClickListener implements View.OnClickListener {

	ResetPwdVerifyImageClickListener(MLDMemberResetPwdActivity activity) {
		super();
		this.activity = activity;
	}

	final MLDMemberResetPwdActivity activity;

	@Override
	public void onClick(View v) {
		activity.requestVerifyCode();
	}
}
