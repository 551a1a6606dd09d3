/*
 * Advances a WheelView's scroller by one step per message and moves the wheel by the change since
 * the last step. It re-sends the same message until the scroller finishes; code 0 then ends in
 * onScrollStopped, and any other code ends in onScrollSettled.
 */
package com.briterix.song.view.dialog.picker;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {
   final WheelView wheelView;

   WheelScrollHandler(WheelView view) {
      wheelView = view;
   }

   @Override
   public void handleMessage(Message msg) {
      wheelView.scroller.computeScrollOffset();
      int currY = wheelView.scroller.getCurrY();
      // The delta is the last offset minus the new one, so going from 125 to 110 scrolls by 15.
      int delta = wheelView.scrollOffset - currY;
      wheelView.scrollOffset = currY;
      if (delta != 0) {
         wheelView.scrollByPixels(delta);
      }

      // A gap of under one pixel to the final Y counts as done, which ends the message loop.
      if (Math.abs(currY - wheelView.scroller.getFinalY()) < 1) {
         wheelView.scroller.getFinalY();
         wheelView.scroller.forceFinished(true);
      }

      if (!wheelView.scroller.isFinished()) {
         wheelView.scrollHandler.sendEmptyMessage(msg.what);
      } else if (msg.what == 0) {
         wheelView.onScrollStopped();
      } else {
         wheelView.onScrollSettled();
      }

   }
}
