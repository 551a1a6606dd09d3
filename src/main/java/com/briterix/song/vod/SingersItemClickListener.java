package com.briterix.song.vod;

import android.view.View;

import com.briterix.song.model.SongDetail;

class SingersItemClickListener implements View.OnClickListener{
	final SingersVOD vod;
	
	SingersItemClickListener(SingersVOD vod){
		this.vod = vod;
	}
	
	public void onClick(View v) {
		// The view id is the singer's index in songRepository.
		int index = v.getId();
		SongDetail detail = vod.songRepository.getSingerAt(index);
		vod.openSingerSongs(detail);
		
	}

}
