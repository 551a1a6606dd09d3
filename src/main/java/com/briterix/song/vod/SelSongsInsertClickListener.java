/*
 * Bound to one song per instance; inserts it through the adapter's activity and then folds the
 * open row back.
 */
package com.briterix.song.vod;

import android.view.View;

import com.briterix.song.model.MusicInfo;

class SelSongsInsertClickListener implements View.OnClickListener{
	final SelSongsExpandableAdapter adapter;
	final MusicInfo song;
	
	SelSongsInsertClickListener(SelSongsExpandableAdapter adapter, MusicInfo song){
		this.adapter = adapter;
		this.song = song;
	}

	@Override
	public void onClick(View v) {
		// Inserts the song, then collapses expandedGroup in playlistView whichever tab is shown.
		adapter.activity.insertSong(song);
		// The collapse follows the insert, so the row's buttons close once used.
		adapter.activity.playlistView.collapseGroup(adapter.activity.expandedGroup);
	}

}
