/*
 * Called after OK with the picker itself; getCalendar() then holds the chosen date.
 */
package com.briterix.song.view.dialog.picker;

public interface DatePickerListener {
   void onDateSet(DateTimePicker picker);
}
