/*
 * Opens a singer from the search rows; each row view's id must equal its position in
 * vod.singerList, and that entry must be a SongDetail.
 */
package com.briterix.song.vod;

import android.view.View;

import com.briterix.song.model.SongDetail;

class NewSingersSearchItemClickListener implements View.OnClickListener{
	final NewSingersVOD vod;
	
	NewSingersSearchItemClickListener(NewSingersVOD vod){
		this.vod = vod;
	}

	@Override
	public void onClick(View v) {
		// The view id is used as an index into vod.singerList.
		int index = v.getId();
		SongDetail singer = (SongDetail)vod.singerList.get(index);
		vod.openSinger(singer);
		
	}

}
