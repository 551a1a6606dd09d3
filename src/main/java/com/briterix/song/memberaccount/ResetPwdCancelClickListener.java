package com.briterix.song.memberaccount;

import android.view.View;

class ResetPwdCancelClickListener implements View.OnClickListener {

	ResetPwdCancelClickListener(MLDMemberResetPwdActivity activity) {
		super();
		this.activity = activity;
	}

	final MLDMemberResetPwdActivity activity;

	@Override
	public void onClick(View v) {
		activity.requestVerifyCode();
	}
}
