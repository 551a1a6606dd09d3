/*
 * Each instance is bound to one MusicInfo at construction, so a row view reused for another song
 * needs a new listener, or it favourites the old song.
 */
package com.briterix.song.vod;

import android.view.View;

import com.briterix.song.model.MusicInfo;

class SelSongsFavoriteClickListener implements View.OnClickListener{
	final SelSongsExpandableAdapter adapter;
	final MusicInfo song;
	
	SelSongsFavoriteClickListener(SelSongsExpandableAdapter adapter, MusicInfo song){
		this.adapter = adapter;
		this.song = song;
	}

	@Override
	public void onClick(View v) {
		// Adds the bound song through activity.saveSongToFavorites.
		adapter.activity.saveSongToFavorites(song);
	}

}
