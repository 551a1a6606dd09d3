/*
 * On click, opens BookActivity's shared date picker with a fresh DatePickedListener, which writes
 * the chosen arrival time back.
 */
package com.briterix.song.member;

import android.view.View;

class BookDateClickListener implements View.OnClickListener {
	final BookActivity activity;
	BookDateClickListener(BookActivity act)
	{
		activity = act;
	}
	@Override
	public void onClick(View view) {
		activity.datePicker.setDatePickerListener(new DatePickedListener(this)).show();
	}
}
