/*
 * Passes CourseListener callbacks on to MLDCourseActivity. A refresh toggles expandedMode and
 * rebuilds the tabs, and a course selection forwards its index to setSelectedPosition.
 */
package com.briterix.song.diancan;

class CourseActionListener implements CourseListener {
	final MLDCourseActivity activity;
	
	CourseActionListener(MLDCourseActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void onRefresh() {
		activity.expandedMode = !activity.expandedMode;
		activity.setupTabs();
	}
	
	public void onCourseSelected(int index) {
		activity.setSelectedPosition(index);
	}
}
