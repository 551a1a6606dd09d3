/*
 * Exercises DateTimePicker through its wheels. Each test opens the dialog on a known Calendar,
 * drags a wheel by a fraction of a row, runs the snap animation step by step and reads back the
 * confirmed Calendar. drag reaches into WheelView's scrolling state and handler, so the animation
 * finishes on the test clock. confirm checks that the listener received this picker and that the
 * dialog closed. When dateOnly is true, the hour and minute wheels are not created.
 */
package com.briterix.song.view.dialog.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.briterix.song.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class DateTimePickerTest {
   private Activity activity;
   /**
    * Set by the listener on confirm and reset in setUp, so a test can show that cancel never
    * called it.
    */
   private DateTimePicker picked;

   @Before
   public void setUp() {
      activity = Robolectric.buildActivity(Activity.class).setup().get();
      picked = null;
   }

   private static Calendar date(int y, int m, int d, int h, int min) {
      Calendar c = Calendar.getInstance();
      // clear() removes the current time's seconds and milliseconds, so only the fields set here
      // remain. The month is given 1-based and stored 0-based.
      c.clear();
      c.set(y, m - 1, d, h, min);
      return c;
   }

   private DateTimePicker open(boolean dateOnly, Calendar start) {
      DateTimePicker picker = new DateTimePicker(activity, false, dateOnly, start)
            .setDatePickerListener(p -> picked = p);
      picker.show();
      shadowOf(Looper.getMainLooper()).idle();
      return picker;
   }

   // A drag of rows rows (positive = later items), released: the wheel snaps and settles.
   private static void drag(WheelView wheel, float rows) {
      wheel.startScrolling();
      // Negative pixels move to later items. For example, rows = 1.3 with item height h scrolls
      // round(-1.3h) pixels.
      wheel.scrollByPixels(Math.round(-rows * wheel.getItemHeight()));
      wheel.onScrollStopped();
      // The wheel reposts its snap step at once, as on a device; here the test takes each step
      // off the queue and runs it after 20 ms of the test clock.
      for (int i = 0; i < 100 && wheel.isScrolling; i++) {
         wheel.stopScrolling();
         SystemClock.sleep(20);
         // Message what = 1 is the wheel's snap step, and the 20 ms sleep advances SystemClock so
         // each step sees time pass.
         wheel.scrollHandler.handleMessage(Message.obtain(wheel.scrollHandler, 1));
      }
      wheel.stopScrolling();
      assertFalse(wheel.isScrolling);
      // An itemOffset of 0 means the wheel rests exactly on an item, not between two items.
      assertEquals(0, wheel.itemOffset);
   }

   private String confirm(DateTimePicker picker, String format) {
      picker.findViewById(R.id.picker_ok).performClick();
      assertSame(picker, picked);
      assertFalse(picker.isShowing());
      // Uses the default locale and time zone, the same ones date() builds the start value in.
      return new SimpleDateFormat(format).format(picker.getCalendar().getTime());
   }

   @Test
   @GraphicsMode(GraphicsMode.Mode.NATIVE)
   public void confirmGivesTheDateTheWheelsShowWithTime() {
      DateTimePicker picker = open(false, date(2026, 12, 16, 20, 30));
      Paint label = new Paint();
      label.setTextSize(18 * activity.getResources().getDisplayMetrics().density);
      // Native graphics mode gives real text measurement: the minute wheel must be at least as
      // wide as its widest label at 18sp.
      assertTrue(picker.minuteWheel.getWidth() >= label.measureText("59分")); // whole on a 320dp screen
      drag(picker.hourWheel, 1.3f);   // 21, the 0.3 row snaps back
      drag(picker.minuteWheel, -0.7f); // 29, the 0.7 row snaps on to the next
      assertEquals("2026-12-16 21:29", confirm(picker, "yyyy-MM-dd HH:mm"));
   }

   @Test
   public void dayWheelFollowsTheMonthAndYear() {
      DateTimePicker picker = open(true, date(2024, 1, 31, 0, 0));
      assertNull(picker.hourWheel);
      // The start is 31 January, so moving to February 2024 must clamp the day to 29.
      drag(picker.monthWheel, 1);                  // February of a leap year
      assertEquals(29, picker.dayWheel.adapter.getItemsCount());
      drag(picker.yearWheel, -1);                  // 2023: 28 days
      assertEquals(28, picker.dayWheel.adapter.getItemsCount());
      // Moving back a year keeps February and clamps the day again, from 29 to 28.
      assertEquals("2023-02-28", confirm(picker, "yyyy-MM-dd"));
   }

   @Test
   public void wheelsWrapOrStopAtTheirEnds() {
      DateTimePicker picker = open(true, date(1900, 12, 1, 0, 0));
      drag(picker.monthWheel, 1);   // cyclic: December → January
      drag(picker.dayWheel, -2);    // cyclic: 1 → 30 of January's 31
      drag(picker.yearWheel, -3);   // not cyclic: stays at 1900
      assertEquals("1900-01-30", confirm(picker, "yyyy-MM-dd"));
   }

   @Test
   public void cancelKeepsTheCalendarAndReopeningStartsFromIt() {
      DateTimePicker picker = open(true, date(2000, 5, 10, 0, 0));
      // Two days on would give the 12th, but cancel discards the change.
      drag(picker.dayWheel, 2);
      picker.findViewById(R.id.picker_cancel).performClick();
      assertNull(picked);
      assertTrue(!picker.isShowing());
      picker.show();
      shadowOf(Looper.getMainLooper()).idle();
      // Day items start at 1 on index 0, so currentItem 9 is day 10, the value kept from before
      // the drag.
      assertEquals(9, picker.dayWheel.currentItem);
      assertEquals("2000-05-10", confirm(picker, "yyyy-MM-dd"));
   }
}
