/*
 * Edits a copy of the given Calendar: onCreate builds the wheels, onStart loads them from the
 * copy, and OK writes them back and then calls the listener. WheelView reports each settled scroll
 * to onWheelSettled, which keeps the day wheel within the chosen month. Cancel leaves the copy
 * untouched.
 */
package com.briterix.song.view.dialog.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.briterix.song.R;

import java.util.Calendar;

// A dialog of wheels: year, month and day, with hour and minute unless dateOnly.
public class DateTimePicker extends Dialog implements View.OnClickListener {
   final boolean dateOnly;
   /**
    * A clone, so the caller's Calendar never changes; the copy persists across showings.
    */
   final Calendar calendar;
   DatePickerListener listener;
   WheelView yearWheel;
   WheelView monthWheel;
   WheelView dayWheel;
   /**
    * hourWheel and minuteWheel stay null when dateOnly is set.
    */
   WheelView hourWheel;
   WheelView minuteWheel;

   public DateTimePicker(Context context, boolean option, boolean dateOnly, Calendar calendar) {
      super(context);
      this.dateOnly = dateOnly;
      this.calendar = (Calendar) calendar.clone();
   }

   public DateTimePicker setDatePickerListener(DatePickerListener listener) {
      this.listener = listener;
      return this;
   }

   public Calendar getCalendar() {
      return calendar;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.picker_date_time);
      LinearLayout wheels = (LinearLayout) findViewById(R.id.picker_wheels);
      // Only the year wheel stops at its ends, 1900 and 2100; the month, day, hour and minute
      // wheels wrap around.
      yearWheel = addWheel(wheels, new NumericWheelAdapter(1900, 2100, "年"), false);
      monthWheel = addWheel(wheels, new NumericWheelAdapter(1, 12, "月"), true);
      // Starts with 31 days; onWheelSettled narrows max to the length of the chosen month.
      dayWheel = addWheel(wheels, new NumericWheelAdapter(1, 31, "日"), true);
      if (!dateOnly) {
         hourWheel = addWheel(wheels, new NumericWheelAdapter(0, 23, "时"), true);
         minuteWheel = addWheel(wheels, new NumericWheelAdapter(0, 59, "分"), true);
      }
      findViewById(R.id.picker_ok).setOnClickListener(this);
      findViewById(R.id.picker_cancel).setOnClickListener(this);
   }

   private WheelView addWheel(LinearLayout wheels, NumericWheelAdapter adapter, boolean cyclic) {
      WheelView wheel = new WheelView(getContext(), adapter, this);
      wheel.cyclic = cyclic;
      wheels.addView(wheel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
      return wheel;
   }

   // Each showing starts at the calendar: the last confirmed value, or the one given.
   @Override
   protected void onStart() {
      super.onStart();
      select(yearWheel, calendar.get(Calendar.YEAR));
      // Calendar months are 0-based and the wheel is 1-based, so MONTH 1 shows as 2.
      select(monthWheel, calendar.get(Calendar.MONTH) + 1);
      // Sets the day range for the loaded month before the day is selected, so 29 February 2024 is
      // not clamped by a range left over from an earlier showing.
      onWheelSettled(monthWheel);
      select(dayWheel, calendar.get(Calendar.DAY_OF_MONTH));
      if (!dateOnly) {
         select(hourWheel, calendar.get(Calendar.HOUR_OF_DAY));
         select(minuteWheel, calendar.get(Calendar.MINUTE));
      }
   }

   private static void select(WheelView wheel, int value) {
      // Pending scroll messages, any running fling and the partial offset are all dropped, so an
      // old animation cannot move the new value.
      wheel.stopScrolling();
      wheel.scroller.forceFinished(true);
      wheel.isScrolling = false;
      wheel.itemOffset = 0;
      // The index is the value minus min, clamped to the wheel: year 1850 → index 0, which shows
      // as 1900.
      wheel.currentItem = Math.max(0, Math.min(value - wheel.adapter.min, wheel.adapter.getItemsCount() - 1));
      wheel.invalidate();
   }

   private static int value(WheelView wheel) {
      return wheel.adapter.min + wheel.currentItem;
   }

   // The day wheel keeps to the days of the chosen month: 2024-02 has 29, 2023-02 has 28.
   void onWheelSettled(WheelView wheel) {
      if (wheel != yearWheel && wheel != monthWheel) {
         return;
      }
      Calendar month = Calendar.getInstance();
      // Cleared first so that only year, month and day 1 are set.
      month.clear();
      month.set(value(yearWheel), value(monthWheel) - 1, 1);
      dayWheel.adapter.max = month.getActualMaximum(Calendar.DAY_OF_MONTH);
      // Example: day 31 is chosen and the month is switched to April → index 30 is not below 30
      // items → index 29, which is day 30.
      if (dayWheel.currentItem >= dayWheel.adapter.getItemsCount()) {
         dayWheel.currentItem = dayWheel.adapter.getItemsCount() - 1;
      }
      dayWheel.invalidate();
   }

   @Override
   public void onClick(View view) {
      if (view.getId() == R.id.picker_ok) {
         // Clearing first leaves seconds and milliseconds at zero.
         calendar.clear();
         // Date-only picks are set to midnight.
         calendar.set(value(yearWheel), value(monthWheel) - 1, value(dayWheel),
               dateOnly ? 0 : value(hourWheel), dateOnly ? 0 : value(minuteWheel), 0);
         // The dialog closes first; the calendar is already updated when onDateSet runs.
         dismiss();
         if (listener != null) {
            listener.onDateSet(this);
         }
      } else {
         dismiss();
      }
   }
}
