package com.briterix.song.diancan;

import android.graphics.Color;
import android.view.View;

class MyCourseTabListener implements View.OnClickListener {
	final MLDMyCourseActivity activity;
	MyCourseTabListener(MLDMyCourseActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void onClick(View v) {
		if (activity.adapter != null) {
			if (v == activity.sentTab) {
				if (activity.selectedTab != 0) {
					activity.selectedTab = 0;
					activity.sentTab.setTextColor(Color.rgb(0x11, 0x11, 0x11));
					activity.unsentTab.setTextColor(Color.rgb(0x99, 0x99, 0x99));
					activity.adapter.notifyDataSetChanged();
				}
			}
			else if (v == activity.unsentTab) {
				if (activity.selectedTab != 1) {
					activity.selectedTab = 1;
					activity.unsentTab.setTextColor(Color.rgb(0x11, 0x11, 0x11));
					activity.sentTab.setTextColor(Color.rgb(0x99, 0x99, 0x99));
					activity.adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
