/*
 * Delete action for one selected-songs row. It acts on the song it was built with, not on a view
 * tag.
 */
package com.briterix.song.vod;

import android.view.View;

import com.briterix.song.model.MusicInfo;

class SelSongsDeleteClickListener implements View.OnClickListener{
	final SelSongsExpandableAdapter adapter;
	final MusicInfo song;
	
	SelSongsDeleteClickListener(SelSongsExpandableAdapter adapter, MusicInfo song){
		this.adapter = adapter;
		this.song = song;
	}

	@Override
	public void onClick(View v) {
		// Hands the bound song to activity.removeSong.
		adapter.activity.removeSong(song);
	}

}
