package com.briterix.song.vod;

import android.content.DialogInterface;

/**
 * Show listener whose onShow does nothing.
 */
class SongActionShowListener implements DialogInterface.OnShowListener{
	final SingerSongMoreClickListener listener;
	
	SongActionShowListener(SingerSongMoreClickListener listener){
		this.listener = listener;
	}

	@Override
	public void onShow(DialogInterface dialog) {
	}
	
}
