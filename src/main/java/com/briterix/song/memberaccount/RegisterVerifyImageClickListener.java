/*
 * Each tap on the register screen's verify image asks MLDMemberRegisterActivity for a new verify
 * code.
 */
package com.briterix.song.memberaccount;

import android.view.View;

class RegisterVerifyImageClickListener implements View.OnClickListener {

	RegisterVerifyImageClickListener(MLDMemberRegisterActivity activity) {
		super();
		this.activity = activity;
	}

	final MLDMemberRegisterActivity activity;

	@Override
	public void onClick(View v) {
		activity.requestVerifyCode();
	}
};
