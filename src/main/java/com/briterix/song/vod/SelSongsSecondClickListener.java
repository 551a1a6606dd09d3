/*
 * Switches the selected-songs screen to the overlist tab by calling activity.showOverlist.
 */
package com.briterix.song.vod;

import android.view.View;

class SelSongsSecondClickListener implements View.OnClickListener{
	final SelSongsActivity activity;
	
	SelSongsSecondClickListener(SelSongsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showOverlist();
	}

}
