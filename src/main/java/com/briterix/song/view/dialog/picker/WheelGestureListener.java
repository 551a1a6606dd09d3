/*
 * Turns touch gestures on a WheelView into wheel movement. A press stops any running scroll, and a
 * drag moves the wheel directly by pixels. A fling starts the view's scroller and posts message 0,
 * so WheelScrollHandler animates it. The view's scrollOffset is shared with that handler as the
 * last scroller position.
 */
package com.briterix.song.view.dialog.picker;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
   final WheelView wheelView;

   WheelGestureListener(WheelView view) {
      wheelView = view;
   }

   @Override
   public boolean onDown(MotionEvent event) {
      boolean handled = false;
      // Only a press during a running scroll is consumed; it halts the scroller where it is and
      // ends the wheel's scroll state.
      if (wheelView.isScrolling != false) {
         wheelView.scroller.forceFinished(true);
         wheelView.stopScrolling();
         handled = true;
      }

      return handled;
   }

   @Override
   public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      // The fling must start from the absolute pixel position, because the handler measures each
      // step against scrollOffset. For example, item 3 at height 40 with itemOffset 5 gives 125.
      wheelView.scrollOffset = wheelView.currentItem * wheelView.getItemHeight() + wheelView.itemOffset;
      int maxY;
      // A cyclic wheel may fling without limit either way; a non-cyclic one is bounded by 0 and
      // the total height of all items.
      if (wheelView.cyclic != false) {
         maxY = Integer.MAX_VALUE;
      } else {
         maxY = wheelView.adapter.getItemsCount() * wheelView.getItemHeight();
      }
      int minY;
      if (wheelView.cyclic != false) {
         minY = -maxY;
      } else {
         minY = 0;
      }

      // The vertical velocity is negated and halved, and x stays fixed at 0.
      wheelView.scroller.fling(0, wheelView.scrollOffset, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
      wheelView.setNextMessage(0);
      return true;
   }

   @Override
   public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      wheelView.startScrolling();
      // distanceY is the previous y minus the current y, so negating it gives the finger's
      // movement; dragging down 10 px scrolls by +10.
      wheelView.scrollByPixels((int) -distanceY);
      return true;
   }
}
