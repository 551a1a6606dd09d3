/*
 * Forwards a songs-sync broadcast to MLDOPSongManager.handleSyncResult: the "songnolist" extra
 * goes first and the "state" extra second, each null when missing.
 */
package com.briterix.song.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateLocalSongsReceiver
        extends BroadcastReceiver {

	 public UpdateLocalSongsReceiver(MLDOPSongManager manager) {	
		 this.manager = manager;
	    }
    final MLDOPSongManager manager;

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra("state");
        String songNoList = intent.getStringExtra("songnolist");

        manager.handleSyncResult(songNoList, state);
    }
}
