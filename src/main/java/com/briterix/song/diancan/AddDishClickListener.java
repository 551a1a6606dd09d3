/*
 * Click handler that reads the CourseInfo tagged on the clicked view and, once
 * checkLoginRequired(true) passes, orders one portion of it through AddDishTask.
 */
package com.briterix.song.diancan;

import android.view.View;

class AddDishClickListener implements View.OnClickListener {
	final MLDCourseActivity activity;
	
	AddDishClickListener(MLDCourseActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void onClick(View v) {
		CourseInfo dish = (CourseInfo)v.getTag();
		if (dish != null) {
			if (activity.checkLoginRequired(true))
				new AddDishTask(activity, dish).execute();
		}
	}
}
