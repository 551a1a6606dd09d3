/*
 * Song list adapter for HotsongVOD whose group count follows the current search.
 */
package com.briterix.song;

import android.content.Context;

import com.briterix.song.vod.SongListAdapter;

class HotsongAdapter extends SongListAdapter {

	final HotsongVOD vod;

	public HotsongAdapter(HotsongVOD vod, Context context) {
		super(vod, context);
		this.vod = vod;
	}

	@Override
	public int getGroupCount() {

		// A null list means no search is active; an empty non-null list gives zero groups.
		if (this.vod.filteredSongs != null) {
			return vod.filteredSongs.size();
		} else {
			return vod.songGroups.size();
		}

	}
}
