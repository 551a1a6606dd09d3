package com.briterix.song.member;

import com.briterix.song.view.dialog.picker.OnPickListener;
import com.briterix.song.view.dialog.picker.Picker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class BirthdayPickedListener implements OnPickListener {
	final BirthdayClickListener owner;

	BirthdayPickedListener(BirthdayClickListener paramBirthdayClickListener) {
		this.owner = paramBirthdayClickListener;
	}

	@Override
	public void onPicked(Picker picker) {
		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");
		Calendar localCalendar = this.owner.activity.datePicker.getCalendar();
		this.owner.activity.birthdayText.setText(localSimpleDateFormat
				.format(localCalendar.getTime()));
	}
}
