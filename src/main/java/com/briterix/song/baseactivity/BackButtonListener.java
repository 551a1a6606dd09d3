/*
 * Closes the activity on click and plays the platform slide-left/slide-right pair, the reverse of
 * the forward transition used elsewhere.
 */
package com.briterix.song.baseactivity;

import android.view.View;

class BackButtonListener  implements View.OnClickListener
{
  final MLDBaseActivity activity;

  BackButtonListener(MLDBaseActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    activity.finish();
    activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
  }
}
