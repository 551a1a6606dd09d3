/*
 * When the shared date picker reports a date, reads the picker's calendar and writes it to the
 * arrival field as yyyy-MM-dd HH:mm, using a 24-hour clock.
 */
package com.briterix.song.member;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import com.briterix.song.view.dialog.picker.DateTimePicker;
import com.briterix.song.view.dialog.picker.DatePickerListener;

class DatePickedListener implements DatePickerListener {
	final BookDateClickListener owner;
	DatePickedListener(BookDateClickListener o)
	{
		owner = o;
	}
	@Override
	public void onDateSet(DateTimePicker dateChangedView) {
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The date is taken from the picker's own calendar, not from the view passed in.
        Calendar calendar = owner.activity.datePicker.getCalendar();
        owner.activity.arriveDateText.setText(dateFormater.format(calendar.getTime()));
	}

}
