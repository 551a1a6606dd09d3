package com.briterix.song.memberaccount;

import android.view.View;

class MemberEditorSecondClickListener implements View.OnClickListener {

	MemberEditorSecondClickListener(MLDMemberEditorActivity activity) {
		super();
		this.activity = activity;
	}

	final MLDMemberEditorActivity activity;

	@Override
	public void onClick(View v) {
		activity.changePassword();
	}

}
