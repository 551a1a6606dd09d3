/*
 * Opens MLDCourseDetailActivity for the CourseInfo tagged on the clicked view. The dish travels
 * through the shared CourseManager's selectedDish field rather than the Intent, so that field must
 * be set before startActivity, as it is here.
 */
package com.briterix.song.diancan;

import android.content.Intent;
import android.view.View;

class CourseDetailClickListener implements View.OnClickListener {
	final MLDCourseActivity activity;
	CourseDetailClickListener(MLDCourseActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void onClick(View v) {
		CourseInfo dish = (CourseInfo)v.getTag();
		if (dish != null) {
			Intent intent = new Intent();
			intent.setClass(activity, MLDCourseDetailActivity.class);
			activity.courseManager.selectedDish = dish;
			activity.startActivity(intent);
		}
	}
}
