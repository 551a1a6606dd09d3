/*
 * Each instance carries the song of the row it was made for and appends it through
 * activity.addSongToList, whichever view was clicked.
 */
package com.briterix.song.vod;

import android.view.View;

import com.briterix.song.model.MusicInfo;

class SelSongsOrderClickListener implements View.OnClickListener{
	final SelSongsExpandableAdapter adapter;
	final MusicInfo song;
	
	SelSongsOrderClickListener(SelSongsExpandableAdapter adapter, MusicInfo song){
		this.adapter = adapter;
		this.song = song;
	}

	@Override
	public void onClick(View v) {
		// Adds the bound song through activity.addSongToList.
		adapter.activity.addSongToList(song);
	}

}
