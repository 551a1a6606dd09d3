/*
 * currentItem is the centred index and itemOffset the pixel shift of the text. Touches pass
 * through a GestureDetector built with WheelGestureListener. scrollByPixels turns whole item
 * heights into index steps, onScrollStopped snaps the leftover offset with the Scroller and a
 * message on scrollHandler, and onScrollSettled zeroes the offset and tells the picker.
 */
package com.briterix.song.view.dialog.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

// One wheel of the picker; its scroll code follows the Apache-2.0 android-wheel WheelView.
class WheelView extends View {
   private static final int VISIBLE_ITEMS = 5;

   NumericWheelAdapter adapter;
   DateTimePicker picker;
   int currentItem;
   int itemOffset;
   int scrollOffset;
   boolean cyclic;
   boolean isScrolling;
   final Scroller scroller;
   final Handler scrollHandler = new WheelScrollHandler(this);
   private final GestureDetector gestureDetector;
   private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
   /**
    * 36 dp in pixels; this is the step for both scrolling and snapping.
    */
   private final int itemHeight;

   WheelView(Context context, NumericWheelAdapter adapter, DateTimePicker picker) {
      super(context);
      this.adapter = adapter;
      this.picker = picker;
      float density = context.getResources().getDisplayMetrics().density;
      paint.setTextSize(18 * density);
      paint.setTextAlign(Paint.Align.CENTER);
      itemHeight = (int) (36 * density);
      scroller = new Scroller(context);
      gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
      // With long-press disabled, holding the finger still does not end the drag gesture.
      gestureDetector.setIsLongpressEnabled(false);
   }

   int getItemHeight() {
      return itemHeight;
   }

   void stopScrolling() {
      // Clears both message kinds, so setNextMessage leaves at most one message pending.
      scrollHandler.removeMessages(0);
      scrollHandler.removeMessages(1);
   }

   void setNextMessage(int what) {
      stopScrolling();
      scrollHandler.sendEmptyMessage(what);
   }

   void startScrolling() {
      isScrolling = true;
   }

   void scrollByPixels(int delta) {
      itemOffset += delta;
      // Whole item heights become steps and truncation keeps the remainder. Example: height 72,
      // offset 150, currentItem 10 → count 2, item 8, offset 6.
      int count = itemOffset / itemHeight;
      int pos = currentItem - count;
      int items = adapter.getItemsCount();
      // Cyclic wheels wrap around: with 12 items, pos -1 becomes 11.
      if (cyclic && items > 0) {
         while (pos < 0) {
            pos += items;
         }
         pos %= items;
      } else if (pos < 0) {
         // At an end, only the steps that fit are taken; the remaining offset stays, so the text
         // can be pulled past the end until release.
         count = currentItem;
         pos = 0;
      } else if (pos >= items) {
         // Example: 12 items, currentItem 10, pos 13 → count -1, item 11.
         count = currentItem - items + 1;
         pos = items - 1;
      }
      currentItem = pos;
      itemOffset -= count * itemHeight;
      invalidate();
   }

   void onScrollStopped() {
      scrollOffset = 0;
      int offset = itemOffset;
      // Whether an item exists on the side the offset points to; a positive offset points toward
      // lower indices.
      boolean neighbour = offset > 0 ? currentItem > 0 : currentItem < adapter.getItemsCount() - 1;
      // Past half an item, the distance is retargeted to the neighbour: height 72 and offset 50
      // give -22.
      if ((cyclic || neighbour) && Math.abs(offset) > itemHeight / 2) {
         offset += offset < 0 ? itemHeight : -itemHeight;
      }
      if (offset != 0) {
         scroller.startScroll(0, 0, 0, offset, 400);
         setNextMessage(1);
      } else {
         onScrollSettled();
      }
   }

   void onScrollSettled() {
      isScrolling = false;
      itemOffset = 0;
      if (picker != null) {
         picker.onWheelSettled(this);
      }
      invalidate();
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Only an UP that the detector reports as unhandled starts the snap here.
      if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
         onScrollStopped();
      }
      return true;
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // The width is the measured text of the last item plus a quarter of a row.
      int width = (int) paint.measureText(adapter.getItem(adapter.getItemsCount() - 1)) + itemHeight / 4;
      setMeasuredDimension(resolveSize(width, widthMeasureSpec), itemHeight * VISIBLE_ITEMS);
   }

   @Override
   protected void onDraw(Canvas canvas) {
      int items = adapter.getItemsCount();
      int centre = getHeight() / 2;
      paint.setColor(0x3333B5E5);
      canvas.drawRect(0, centre - itemHeight / 2, getWidth(), centre + itemHeight / 2, paint);
      Paint.FontMetrics metrics = paint.getFontMetrics();
      // Moves the baseline so the text sits centred on each row's middle.
      float baseline = -(metrics.ascent + metrics.descent) / 2;
      // i runs from -3 to 3: the five visible rows plus one on each side for partly scrolled rows.
      for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
         int index = currentItem + i;
         if (cyclic && items > 0) {
            // The double remainder keeps negative indices in range: -1 with 12 items gives 11.
            index = ((index % items) + items) % items;
         } else if (index < 0 || index >= items) {
            continue;
         }
         // Only the centre row at rest is drawn black.
         paint.setColor(i == 0 && itemOffset == 0 ? Color.BLACK : Color.GRAY);
         float y = centre + i * itemHeight + itemOffset + baseline;
         canvas.drawText(adapter.getItem(index), getWidth() / 2f, y, paint);
      }
   }
}
