/*
 * Switches the my-orders screen between its two tabs. hadOrderButton selects tab 0 (sent) and
 * noOrderButton selects tab 1 (unsent); either click recolours both buttons and tells the adapter
 * to redraw. Clicks are ignored until the adapter exists, and clicking the tab that is already
 * active does nothing.
 */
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
			if (v == activity.hadOrderButton) {
				if (activity.selectedTab != 0) {
					activity.selectedTab = 0;
					activity.hadOrderButton.setTextColor(Color.rgb(0x11, 0x11, 0x11));
					activity.noOrderButton.setTextColor(Color.rgb(0x99, 0x99, 0x99));
					activity.adapter.notifyDataSetChanged();
				}
			}
			else if (v == activity.noOrderButton) {
				if (activity.selectedTab != 1) {
					activity.selectedTab = 1;
					activity.noOrderButton.setTextColor(Color.rgb(0x11, 0x11, 0x11));
					activity.hadOrderButton.setTextColor(Color.rgb(0x99, 0x99, 0x99));
					activity.adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
