/*
 * Opens the register screen's birthday picker on click, attaching a fresh BirthdayPickedListener
 * that writes the chosen date back into that activity's birthday field.
 */
package com.briterix.song.memberaccount;

import android.view.View;

class BirthdayPickClickListener implements View.OnClickListener {

	BirthdayPickClickListener(MLDMemberRegisterActivity activity) {
		super();
		this.activity = activity;
	}

	final MLDMemberRegisterActivity activity;

	@Override
	public void onClick(View v) {
		activity.birthdayPicker.setDatePickerListener(new BirthdayPickedListener(this)).show();
	}
}
