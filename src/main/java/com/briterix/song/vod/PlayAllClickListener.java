/*
 * Hands the whole songListManager.songs list, ticked or not, to activity.addSongs in one call.
 */
package com.briterix.song.vod;

import android.view.View;

/**
 * Orders every song of my list.
 */
class PlayAllClickListener implements View.OnClickListener {
	final MySongsActivity activity;

	PlayAllClickListener(MySongsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addSongs(activity.songListManager.songs);
	}
}
