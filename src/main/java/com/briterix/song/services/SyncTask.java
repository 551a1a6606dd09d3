/*
 * Timer task that calls the owning service's performSync on every tick of the service's Timer.
 */
package com.briterix.song.services;

import java.util.TimerTask;

class SyncTask extends TimerTask{

	final MLDSongsSyncService service;
	
	SyncTask(MLDSongsSyncService thisService){
		super();
		this.service = thisService;
	}
	
	@Override
	public void run() {
		service.performSync();
	}

}
