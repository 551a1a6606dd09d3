/*
 * Handles the picker's date-set callback. It formats the picker's calendar as year-month-day text
 * and puts it in the register activity's birthday field, reaching the activity through the owning
 * click listener.
 */
package com.briterix.song.memberaccount;

import com.briterix.song.view.dialog.picker.DateTimePicker;
import com.briterix.song.view.dialog.picker.DatePickerListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class BirthdayPickedListener implements DatePickerListener {

	BirthdayPickedListener(BirthdayPickClickListener birthdayPickClickListener) {
		super();
		this.owner = birthdayPickClickListener;
	}

	final BirthdayPickClickListener owner;

	@Override
	public void onDateSet(DateTimePicker view) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Reads the calendar from the activity's picker rather than from the callback argument;
		// for example, 5 March 1990 becomes 1990-03-05.
		Calendar calendar = owner.activity.birthdayPicker.getCalendar();
		owner.activity.birthdayEdit.setText(format.format(calendar.getTime()));
	}

}
