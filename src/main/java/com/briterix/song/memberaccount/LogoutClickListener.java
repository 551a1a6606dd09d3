/*
 * Click handler that only asks MLDMemberEditorActivity to show its logout dialog; no logout
 * happens here.
 */
package com.briterix.song.memberaccount;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {

	LogoutClickListener(MLDMemberEditorActivity activity) {
		super();
		this.activity = activity;
	}

	final MLDMemberEditorActivity activity;

	@Override
	public void onClick(View v) {
		activity.showLogoutDialog();
	}

}
