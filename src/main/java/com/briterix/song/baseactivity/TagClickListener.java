/*
 * Passes the clicked view's tag to onNumberSelected; only Integer tags lead to a command.
 */
package com.briterix.song.baseactivity;

import android.view.View;

class TagClickListener  implements View.OnClickListener
{
  final MLDBaseActivity activity;

  TagClickListener(MLDBaseActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    activity.onNumberSelected(v.getTag());
  }
}
