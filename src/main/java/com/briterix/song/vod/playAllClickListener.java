package com.briterix.song.vod;

import android.view.View;

/**
 * Orders every song of my list.
 */
class playAllClickListener implements View.OnClickListener {
	final MySongsActivity activity;

	playAllClickListener(MySongsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addSongs(activity.songListManager.songs);
	}
}
