/*
 * Opens the edit screen's shared date picker when the birthday field is clicked, attaching a new
 * listener that writes the chosen date back.
 */
package com.briterix.song.member;

import android.view.View;
import android.view.View.OnClickListener;

class BirthdayClickListener implements OnClickListener {
	final MemberInfoEditActivity activity;

	BirthdayClickListener(MemberInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.datePicker.setDatePickerListener(new BirthdayPickedListener(this)).show();
	}
}
