/*
 * Drives the timer of MLDSongsSyncService from the "cmd" int extra: 1 starts it, 2 stops it, and
 * anything else, including the -1 default when the extra is missing, does nothing.
 */
package com.briterix.song.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CommandReceiver extends BroadcastReceiver {

	final MLDSongsSyncService service;
	
	public CommandReceiver(MLDSongsSyncService thisService){
		super();
		this.service = thisService;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

		int cmd = intent.getIntExtra("cmd", -1);
		switch(cmd){
			case 1:
				service.startTimer();
				break;
			case 2:
				service.stopTimer();
				break;
		}
		
	}

}
