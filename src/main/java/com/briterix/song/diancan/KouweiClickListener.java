/*
 * Launches MLDCourseKouweiActivity for a result with request code 1. It adds selectedKouwei as the
 * "kouwei" string list extra only when the list is non-null, so a null list sends no extra at all.
 */
package com.briterix.song.diancan;

import android.content.Intent;
import android.view.View;

/**
 * Opens the kouwei selection screen.
 */
class KouweiClickListener implements View.OnClickListener {

    final MLDCourseDetailActivity activity;

    KouweiClickListener(MLDCourseDetailActivity activity) {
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
