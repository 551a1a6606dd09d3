package com.briterix.song.diancan;

class CourseActionListener implements CourseListener {
	final MLDCourseActivity activity;
	
	CourseActionListener(MLDCourseActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void onRefresh() {
		activity.showingRemarks = !activity.showingRemarks;
		activity.updateViews();
	}
	
	public void onCourseSelected(int index) {
		activity.selectCourse(index);
	}
}
