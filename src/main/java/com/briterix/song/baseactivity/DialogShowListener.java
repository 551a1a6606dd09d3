/*
 * When the control dialog appears, tells it to measure and fill itself; reads popupMenu, which
 * MoreClickListener assigns before calling show().
 */
package com.briterix.song.baseactivity;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener
{
  final MoreClickListener moreListener;

  DialogShowListener(MoreClickListener moreListener)
  {
    this.moreListener = moreListener;
  }

  public void onShow(DialogInterface dialog)
  {
    this.moreListener.activity.popupMenu.measureAndPopulate();
  }
}
