/*
 * Reads the tapped song from activity.musicList by row position, so that list must match the
 * adapter's order, then pushes it as an audio track.
 */
package com.syvorix.media.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.syvorix.media.util.ImageItem;

/** Pushes the tapped song to the room's renderer. */
public class MusicItemClickListener implements OnItemClickListener {

	private MusicListActivity activity;

	public MusicItemClickListener(MusicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageItem item = (ImageItem) activity.musicList.get(position);
		// Every song is announced as audio/mpeg, and 0 marks it as not a video.
		VideoItemClickListener.push(activity, item, "object.item.audioItem.musicTrack", "audio/mpeg", 0);
	}
}
