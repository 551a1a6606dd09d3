/*
 * Holds the SingerSongMoreClickListener it was created with; showing the dialog triggers no work
 * and does not read that field.
 */
package com.briterix.song.vod;

import android.content.DialogInterface;

/**
 * Show listener whose onShow does nothing.
 */
class SingerSongShowListener implements DialogInterface.OnShowListener{
	final SingerSongMoreClickListener listener;
	
	SingerSongShowListener(SingerSongMoreClickListener listener){
		this.listener = listener;
	}

	@Override
	public void onShow(DialogInterface dialog) {
	}
	
}
