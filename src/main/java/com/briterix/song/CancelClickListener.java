/*
 * Cancel handler for Login: hides the keyboard, finishes the activity, then sets a
 * slide-out-to-the-right exit transition, which has to follow finish.
 */
package com.briterix.song;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final Login login;

	CancelClickListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		login.hideKeyboard();
		login.finish();
		login.overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

}
