/*
 * Passes a number chosen in the control dialog to onNumberSelected as an Integer, which sends it
 * as a remote command.
 */
package com.briterix.song.baseactivity;

import com.briterix.song.dialog.ControlListener;

class NumberSelectCallback implements ControlListener
{
  final MLDBaseActivity activity;

  NumberSelectCallback(MLDBaseActivity activity)
  {
    this.activity = activity;
  }

  public void onControlSelected(int number)
  {
    this.activity.onNumberSelected(Integer.valueOf(number));
  }
}
