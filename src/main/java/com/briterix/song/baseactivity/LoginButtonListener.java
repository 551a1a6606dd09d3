/*
 * Toggles between logging out and opening the login screen, using the login button's tag as the
 * current state; MLDBaseActivity keeps that tag in step with the account.
 */
package com.briterix.song.baseactivity;

import android.content.Intent;
import android.view.View;

import com.briterix.song.Login;
import com.briterix.song.R;

class LoginButtonListener  implements View.OnClickListener
{
  final MLDBaseActivity activity;

  LoginButtonListener(MLDBaseActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    String tag = (String)this.activity.loginButton.getTag();
    Intent intent;
    // Tag "zx" in any case means logged in, so the click logs out and resets the button to "dl"; a
    // null or any other tag opens Login.
    if ((tag != null) && (tag.equalsIgnoreCase("zx")))
    {
        this.activity.accountManager.logout();
      this.activity.loginButton.setTag("dl");
      this.activity.loginButton.setText("登录");
    }
    else
    {
      intent = new Intent();
      intent.setClass(activity, Login.class);
        activity.startActivity(intent);
      activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
  }
}
