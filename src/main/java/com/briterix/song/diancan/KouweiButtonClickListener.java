/*
 * Starts MLDCourseKouweiActivity for a result under request code 1. It adds the activity's
 * selectedKouwei list as the "kouwei" extra only when that list is non-null; the result returns to
 * the activity's onActivityResult.
 */
package com.briterix.song.diancan;

import android.content.Intent;
import android.view.View;

/**
 * Opens the kouwei selection screen.
 */
class KouweiButtonClickListener implements View.OnClickListener {

    final MLDCourseDetailActivity activity;

    KouweiButtonClickListener(MLDCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, MLDCourseKouweiActivity.class);
        if (activity.selectedKouwei != null) {
            intent.putStringArrayListExtra("kouwei", activity.selectedKouwei);
        }
        activity.startActivityForResult(intent, 1);
    }
}
