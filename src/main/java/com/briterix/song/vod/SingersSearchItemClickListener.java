/*
 * Opens a search result's songs; each result view's id must equal its index in vod.searchResults,
 * and that entry must be a SongDetail.
 */
package com.briterix.song.vod;

import android.view.View;

import com.briterix.song.model.SongDetail;

class SingersSearchItemClickListener implements View.OnClickListener{
	final SingersVOD vod;
	
	SingersSearchItemClickListener(SingersVOD vod){
		this.vod = vod;
	}

	@Override
	public void onClick(View v) {
		// The view id is used as an index into vod.searchResults.
		int index = v.getId();
		SongDetail singer = (SongDetail)vod.searchResults.get(index);
		vod.openSingerSongs(singer);
		
	}

}
