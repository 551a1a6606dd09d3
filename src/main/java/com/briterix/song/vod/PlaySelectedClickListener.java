/*
 * Collects the songs whose hidden flag, toggled by ItemClickListener, is true and passes them to
 * activity.addSongs in list order.
 */
package com.briterix.song.vod;

import android.view.View;

import com.briterix.song.model.MusicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders the ticked songs of my list.
 */
class PlaySelectedClickListener implements View.OnClickListener {
	final MySongsActivity activity;

	PlaySelectedClickListener(MySongsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		List selected = new ArrayList();
		for (int i = 0; i < activity.songListManager.songs.size(); i++) {
			MusicInfo song = (MusicInfo)activity.songListManager.songs.get(i);
			if (song.hidden)
				selected.add(song);
		}
		// With nothing ticked, addSongs still runs, with an empty list.
		activity.addSongs(selected);
	}
}
