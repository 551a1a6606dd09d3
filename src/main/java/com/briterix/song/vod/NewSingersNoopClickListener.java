/*
 * Click handler tied to a NewSingersVOD whose onClick takes no action.
 */
package com.briterix.song.vod;

import android.view.View;

class NewSingersNoopClickListener implements View.OnClickListener{
	final NewSingersVOD vod;
	
	NewSingersNoopClickListener(NewSingersVOD vod){
		this.vod = vod;
	}

	@Override
	public void onClick(View v) {
		
	}

}
