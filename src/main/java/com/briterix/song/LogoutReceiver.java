/*
 * Broadcast receiver that passes the intent's "status" string extra, which is null if missing, to
 * handleLogout on the Main it holds.
 */
package com.briterix.song;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LogoutReceiver extends BroadcastReceiver {

	final Main main;

	public LogoutReceiver(Main main) {
		super();
		this.main = main;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String status = intent.getStringExtra("status");
		main.handleLogout(status);
	}

}
