/*
 * Handles the intro screen's register button. It starts the register activity with a right-to-left
 * slide and finishes the intro activity, so going back does not return to it.
 */
package com.briterix.song.memberaccount;

import android.content.Intent;
import android.view.View;

import com.briterix.song.R;

class IntroRegisterClickListener implements View.OnClickListener {

	IntroRegisterClickListener(MLDMemberIntroActivity memberIntroActivity) {
		super();
		this.activity = memberIntroActivity;
	}

	final MLDMemberIntroActivity activity;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, MLDMemberRegisterActivity.class);
		activity.startActivity(intent);
		// overridePendingTransition must come right after startActivity to apply to this switch.
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		activity.finish();
	}

}
