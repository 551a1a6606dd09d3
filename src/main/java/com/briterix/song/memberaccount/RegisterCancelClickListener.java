package com.briterix.song.memberaccount;

import android.view.View;

class RegisterCancelClickListener implements View.OnClickListener {

	RegisterCancelClickListener(MLDMemberRegisterActivity activity) {
		super();
		this.activity = activity;
	}

	final MLDMemberRegisterActivity activity;

	@Override
	public void onClick(View v) {
		activity.requestVerifyCode();
	}
};
