/*
 * Broadcast receiver that hands the intent's "status" string extra, which is null when absent, to
 * handleLoginResult on the Login it was built with.
 */
package com.briterix.song;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LoginReceiver extends BroadcastReceiver {

	final Login login;

	public LoginReceiver(Login login) {
		super();
		this.login = login;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String statusStr = intent.getStringExtra("status");
		login.handleLoginResult(statusStr);
	}

}
