package com.briterix.song.vod;

import android.view.View;

import com.briterix.song.dialog.PopupDialog;

class SingerSongMoreClickListener implements View.OnClickListener{
	final SingerSongVOD vod;
	
	SingerSongMoreClickListener(SingerSongVOD vod){
		this.vod = vod;
	}

	@Override
	public void onClick(View view) {
		// A new popup is built with the clicked view on each click. Item picks go to
		// singerSongCountListener.
		PopupDialog popup = new PopupDialog(this.vod, view);
		popup.setOnShowListener(new SingerSongShowListener(this));
		popup.setItemListener(this.vod.singerSongCountListener);
		popup.show();
	}

}
