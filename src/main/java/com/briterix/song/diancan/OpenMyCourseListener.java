/*
 * Opens MLDMyCourseActivity only once checkLoginRequired(true) passes. That screen loads its
 * orders with the account's stored credentials.
 */
package com.briterix.song.diancan;

import android.content.Intent;
import android.view.View;

class OpenMyCourseListener implements View.OnClickListener {
	final MLDCourseActivity activity;
	
	OpenMyCourseListener(MLDCourseActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void onClick(View v) {
		if (activity.checkLoginRequired(true)) {
			Intent intent = new Intent();
			intent.setClass(activity, MLDMyCourseActivity.class);
			activity.startActivity(intent);
		}
	}
}
