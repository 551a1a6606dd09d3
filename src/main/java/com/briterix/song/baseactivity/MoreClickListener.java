/*
 * Each click builds a new ControlMoreDialog anchored at the tapped view, stores it in popupMenu
 * and shows it. Both listeners are set before show(), so the show callback and number picks reach
 * the activity.
 */
package com.briterix.song.baseactivity;

import android.view.View;

import com.briterix.song.dialog.ControlMoreDialog;

class MoreClickListener  implements View.OnClickListener
{
  final MLDBaseActivity activity;

  MoreClickListener(MLDBaseActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    this.activity.popupMenu = new ControlMoreDialog(this.activity, v);
    this.activity.popupMenu.setOnShowListener(new DialogShowListener(this));
    this.activity.popupMenu.setControlListener(this.activity.numberCallback);
    this.activity.popupMenu.show();
  }
}
