/*
 * On a delete tap, reads the song that MySongsEditAdapter stored on the view's tag. It removes
 * that song through the activity's songListManager and then redraws the list.
 */
package com.briterix.song.vod;

import android.view.View;

import com.briterix.song.model.MusicInfo;

class MySongsEditDeleteListener implements View.OnClickListener{
	final MySongsEditAdapter adapter;
	
	MySongsEditDeleteListener(MySongsEditAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		MusicInfo song = (MusicInfo)v.getTag();
		
		adapter.activity.songListManager.removeSong(song, adapter.activity);
		adapter.notifyDataSetChanged();
		
	}

}
