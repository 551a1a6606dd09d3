/*
 * Confirm-dialog callback for logout. It acts only when the confirmed action id matches the editor
 * activity's dialogStyle: it clears the stored account via UserAccount, broadcasts the account
 * change and closes the editor. Cancel does nothing.
 */
package com.briterix.song.memberaccount;

import android.content.Intent;

import com.briterix.song.manager.ConfirmListener;
import com.briterix.song.manager.UserAccount;

class MemberLogoutListener implements ConfirmListener {

	MemberLogoutListener(MLDMemberEditorActivity activity) {
		super();
		this.activity = activity;
	}

	final MLDMemberEditorActivity activity;

	@Override
	public void onConfirm(int actionId) {
		if (actionId == activity.dialogStyle) {
			UserAccount uAccount = UserAccount.getInstance(activity);
			uAccount.logout();
			Intent intent = new Intent("com.briterix.member_account_change");
			intent.putExtra("status", " member_logout");
			activity.sendBroadcast(intent);
			activity.finish();
			activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
	}

	@Override
	public void onCancel(int actionId) {

	}

}
