/*
 * Switches the selected-songs screen to the playlist tab by calling activity.showPlaylist.
 */
package com.briterix.song.vod;

import android.view.View;

class SelSongsFirstClickListener implements View.OnClickListener{
	
	final SelSongsActivity activity;
	
	SelSongsFirstClickListener(SelSongsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPlaylist();
	}

}
