/*
 * max is mutable so the day wheel can follow the month length; getItem zero-pads values below 10,
 * so index 2 of a 0..59 wheel gives "02" plus the unit.
 */
package com.briterix.song.view.dialog.picker;

// The numbers min..max of one wheel, each labelled with its unit.
class NumericWheelAdapter {
   final int min;
   int max;
   final String unit;

   NumericWheelAdapter(int min, int max, String unit) {
      this.min = min;
      this.max = max;
      this.unit = unit;
   }

   int getItemsCount() {
      return max - min + 1;
   }

   String getItem(int index) {
      int value = min + index;
      return (value < 10 ? "0" + value : String.valueOf(value)) + unit;
   }
}
