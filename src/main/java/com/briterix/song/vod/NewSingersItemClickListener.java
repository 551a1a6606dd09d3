package com.briterix.song.vod;

import android.view.View;

import com.briterix.song.model.SongDetail;

class NewSingersItemClickListener implements View.OnClickListener{
	final NewSingersVOD vod;
	
	NewSingersItemClickListener(NewSingersVOD vod){
		this.vod = vod;
	}

	@Override
	public void onClick(View v) {
		// The view id is the singer's index in songRepository.
		int index = v.getId();
		SongDetail detail = vod.songRepository.getSingerAt(index);
		vod.openSinger(detail);
	}

}
