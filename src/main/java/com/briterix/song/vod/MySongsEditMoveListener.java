/*
 * Turns a drag-list move into a reorder. It takes the song at the old index in
 * songListManager.songs, asks the manager to move it to the new index, and redraws the edit
 * adapter.
 */
package com.briterix.song.vod;

import com.briterix.song.model.MusicInfo;
import com.briterix.song.view.DragListener;

class MySongsEditMoveListener implements DragListener{
	final MySongsEditActivity activity;
	
	MySongsEditMoveListener(MySongsEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemMove(int oldIndex, int newIndex) {
		// A drop back on the same index does no work and causes no redraw.
		if(oldIndex != newIndex){
			MusicInfo song = (MusicInfo)activity.songListManager.songs.get(oldIndex);
			activity.songListManager.moveSong(song, newIndex, activity);
			activity.editAdapter.notifyDataSetChanged();
		}
	}

}
