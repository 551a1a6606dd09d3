/*
 * Callbacks for course tabs: selecting one by position, and refreshing.
 */
package com.briterix.song.diancan;

public interface CourseListener {
    void onCourseSelected(int position);
    void onRefresh();
}
