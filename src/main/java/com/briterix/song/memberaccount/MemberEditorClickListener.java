package com.briterix.song.memberaccount;

import android.view.View;

class MemberEditorClickListener implements View.OnClickListener {

	MemberEditorClickListener(MLDMemberEditorActivity activity) {
		super();
		this.activity = activity;
	}

	final MLDMemberEditorActivity activity;

	@Override
	public void onClick(View v) {
		activity.showLogoutDialog();
	}

}
