/*
 * Opens the selected-songs screen on click unless the activity's selectingSongs flag is set; while
 * it is set, the click does nothing.
 */
package com.briterix.song.baseactivity;

import android.content.Intent;
import android.view.View;

import com.briterix.song.vod.SelSongsActivity;

class SelectSongsListener implements View.OnClickListener
{
  final MLDBaseActivity activity;

  SelectSongsListener(MLDBaseActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    if (!activity.selectingSongs)
    {
      Intent intent = new Intent();
      intent.setClass(activity, SelSongsActivity.class);
      activity.startActivity(intent);
    }
  }
}
