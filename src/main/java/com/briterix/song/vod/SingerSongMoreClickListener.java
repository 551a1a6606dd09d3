package com.briterix.song.vod;

import android.view.View;

import com.briterix.song.dialog.PopupDialog;

class SingerSongMoreClickListener implements View.OnClickListener{
	final SingerSongVOD vod;
	
	SingerSongMoreClickListener(SingerSongVOD vod){
		this.vod = vod;
	}

	@Override
	public void onClick(View arg0) {
		// A new popup is built with the clicked view on each click. Item picks go to
		// singerSongCountListener.
		PopupDialog ad = new PopupDialog(this.vod, arg0);
		ad.setOnShowListener(new SingerSongShowListener(this));
		ad.setItemListener(this.vod.singerSongCountListener);
		ad.show();
	}

}
