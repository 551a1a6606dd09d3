package com.briterix.song.member;

import com.briterix.song.view.dialog.picker.DatePickerListener;
import com.briterix.song.view.dialog.picker.DateTimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class BirthdayPickedListener implements DatePickerListener {
	final BirthdayClickListener owner;

	BirthdayPickedListener(BirthdayClickListener paramBirthdayClickListener) {
		this.owner = paramBirthdayClickListener;
	}

	@Override
	public void onDateSet(DateTimePicker picker) {
		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");
		Calendar localCalendar = this.owner.activity.datePicker.getCalendar();
		this.owner.activity.birthdayText.setText(localSimpleDateFormat
				.format(localCalendar.getTime()));
	}
}
