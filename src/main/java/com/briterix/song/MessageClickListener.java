/*
 * Click handler that opens the message screen from the main activity, keeping the default
 * transition because no override follows.
 */
package com.briterix.song;

import android.content.Intent;
import android.view.View;

import com.briterix.song.message.MLDMessageActivity;

class MessageClickListener implements View.OnClickListener
{
  final Main activity;

  MessageClickListener(Main activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity, MLDMessageActivity.class);
    activity.startActivity(intent);
  }
}
