/*
 * Broadcast receiver that ignores the intent's extras and asks the held Main to refresh its
 * messages on every broadcast it receives.
 */
package com.briterix.song;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MessageReceiver extends BroadcastReceiver {

	final Main main;

	public MessageReceiver(Main main) {
		super();
		this.main = main;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		main.refreshMessages();
	}
}
