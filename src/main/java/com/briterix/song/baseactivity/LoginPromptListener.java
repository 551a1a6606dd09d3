/*
 * Handles the answer to the prompt shown by checkLoginRequired. Confirming with the matching
 * request code opens the login screen; cancelling does nothing.
 */
package com.briterix.song.baseactivity;

import android.content.Intent;

import com.briterix.song.Login;
import com.briterix.song.manager.ConfirmListener;

class LoginPromptListener implements ConfirmListener
{
  final MLDBaseActivity activity;

  LoginPromptListener(MLDBaseActivity activity)
  {
    this.activity = activity;
  }

  public void onCancel(int requestCode)
  {
  }

  public void onConfirm(int requestCode)
  {
    // Confirmations carrying any other request code are ignored.
    if (requestCode == activity.loginRequestCode)
    {
      Intent intent = new Intent();
      intent.setClass(activity, Login.class);
      activity.startActivity(intent);
    }
  }
}
