package com.briterix.song.baseactivity;

import android.content.Intent;
import android.view.View;

import com.briterix.song.vod.SelSongsActivity;

class SelectSongsListener implements View.OnClickListener
{
  final MLDBaseActivity activity;

  SelectSongsListener(MLDBaseActivity paramMLDBaseActivity)
  {
    this.activity = paramMLDBaseActivity;
  }

  public void onClick(View paramView)
  {
    // While selectingSongs is set the tap does nothing, so the selection screen is not stacked on
    // itself.
    if (!activity.selectingSongs)
    {
      Intent localIntent = new Intent();
      localIntent.setClass(activity, SelSongsActivity.class);
      activity.startActivity(localIntent);
    }
  }
}
