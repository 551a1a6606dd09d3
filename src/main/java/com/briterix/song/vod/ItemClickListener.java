/*
 * Flips the tapped song's hidden flag and redraws the whole list; PlaySelectedClickListener later
 * collects exactly the songs whose flag is true.
 */
package com.briterix.song.vod;

import android.view.View;
import android.widget.AdapterView;

import com.briterix.song.model.MusicInfo;

/**
 * Ticks or unticks a row of my list: the hidden flag is what MySongsAdapter draws as the tick.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final MySongsActivity activity;

	ItemClickListener(MySongsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MusicInfo song = activity.songAdapter.getSong(position);
		song.hidden = !song.hidden;
		// A redraw is needed because the flag changed in place on the adapter's song.
		activity.songAdapter.notifyDataSetChanged();
	}
}
