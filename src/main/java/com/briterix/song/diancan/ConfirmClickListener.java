/*
 * Handles the kouwei screen's confirm button. It returns the current selection list as the result
 * and closes the screen, or reports a cancel when the list was never created.
 */
package com.briterix.song.diancan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final MLDCourseKouweiActivity activity;

    ConfirmClickListener(MLDCourseKouweiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // An empty but non-null list still counts as an OK result.
        if(activity.selectedKouwei!=null) {
            intent.putExtra("kouwen", activity.selectedKouwei);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        else {
            activity.setResult(Activity.RESULT_CANCELED, intent);
        }
        activity.finish();
    }
}
