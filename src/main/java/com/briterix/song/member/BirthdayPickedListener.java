/*
 * Once a date is set, takes the date held by the edit screen's shared picker, formats it as
 * year-month-day and writes it into the birthday text field.
 */
package com.briterix.song.member;

import com.briterix.song.view.dialog.picker.DatePickerListener;
import com.briterix.song.view.dialog.picker.DateTimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class BirthdayPickedListener implements DatePickerListener {
	final BirthdayClickListener owner;

	BirthdayPickedListener(BirthdayClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSet(DateTimePicker picker) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");
		// Reads the calendar through the owning click listener, not from the callback argument; a
		// pick of 5 March 1990 is shown as 1990-03-05.
		Calendar calendar = this.owner.activity.datePicker.getCalendar();
		this.owner.activity.birthdayText.setText(dateFormat
				.format(calendar.getTime()));
	}
}
