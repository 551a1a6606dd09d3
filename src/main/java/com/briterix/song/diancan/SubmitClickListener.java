package com.briterix.song.diancan;

import android.view.View;

/**
 * OnClickListener for submit order button.
 */
class SubmitClickListener implements View.OnClickListener {

    final MLDCourseDetailActivity activity;

    SubmitClickListener(MLDCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Submits only when checkLoginRequired(true) passes. A new task is built per click, since an
        // AsyncTask runs once.
        if (activity.checkLoginRequired(true)) {
            new SubmitOrderTask(activity, activity.courseInfo).execute(new Long[0]);
        }
    }
}
