package com.briterix.song.vod;

import android.view.View;

import com.briterix.song.model.MusicInfo;

class SelSongsSingerClickListener implements View.OnClickListener{
	final SelSongsExpandableAdapter adapter;
	final MusicInfo song;
	
	SelSongsSingerClickListener(SelSongsExpandableAdapter adapter, MusicInfo song){
		this.adapter = adapter;
		this.song = song;
	}

	@Override
	public void onClick(View v) {
		// Opens the song list for the singer named by the song's getSinger().
		adapter.activity.openSingerSongs(song.getSinger());
	}

}
