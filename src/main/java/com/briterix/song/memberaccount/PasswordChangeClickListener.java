/*
 * Click handler that delegates every tap to changePassword on the MLDMemberEditorActivity passed
 * to its constructor.
 */
package com.briterix.song.memberaccount;

import android.view.View;

class PasswordChangeClickListener implements View.OnClickListener {

	PasswordChangeClickListener(MLDMemberEditorActivity activity) {
		super();
		this.activity = activity;
	}

	final MLDMemberEditorActivity activity;

	@Override
	public void onClick(View v) {
		activity.changePassword();
	}

}
