/*
 * The clicked view is ignored, so one instance can serve any button that opens the singer page.
 */
package com.briterix.song.vod;

import android.view.View;

class SingersMoreClickListener implements View.OnClickListener{
	final SingersVOD vod;
	
	SingersMoreClickListener(SingersVOD vod){
		this.vod = vod;
	}

	@Override
	public void onClick(View v) {
		// Any click calls vod.showSingerPage().
		vod.showSingerPage();
		
	}

}
