/*
 * Arrow click handler that remembers its group position and asks the activity to toggle that
 * group.
 */
package com.briterix.song.vod;

import android.view.View;

class SelSongsPositionClickListener implements View.OnClickListener{
	final SelSongsExpandableAdapter adapter;
	final int position;
	
	SelSongsPositionClickListener(SelSongsExpandableAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.toggleGroup(position);
	}

}
