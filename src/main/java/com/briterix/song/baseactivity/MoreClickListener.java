package com.briterix.song.baseactivity;

import android.view.View;

import com.briterix.song.dialog.ControlMoreDialog;

class MoreClickListener  implements View.OnClickListener
{
  final MLDBaseActivity activity;

  MoreClickListener(MLDBaseActivity paramMLDBaseActivity)
  {
    this.activity = paramMLDBaseActivity;
  }

  public void onClick(View paramView)
  {
    // A new dialog is built on each tap, anchored to the tapped view; the show listener is
    // attached before show() so it runs.
    this.activity.popupMenu = new ControlMoreDialog(this.activity, paramView);
    this.activity.popupMenu.setOnShowListener(new DialogShowListener(this));
    this.activity.popupMenu.setControlListener(this.activity.numberCallback);
    this.activity.popupMenu.show();
  }
}
