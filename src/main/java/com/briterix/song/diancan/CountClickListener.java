package com.briterix.song.diancan;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click listener — opens the bottom popup dialog when the count button is clicked.
 */
class CountClickListener implements View.OnClickListener {

    final MLDCourseDetailActivity activity;

    CountClickListener(MLDCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String countButtonTag = (String) v.getTag();

        // Only a view tagged with countTag opens the picker. Untagged or other views are ignored.
        if (countButtonTag != null && countButtonTag.equals(activity.countTag)) {
            // Create and show the count pick dialog
            final CountPickerDialog dialog = new CountPickerDialog(activity, v, (String)activity.countView.getText());
            DialogInterface.OnShowListener onShowListener = new DialogShowListener(this);
            dialog.setOnShowListener(onShowListener);
            // The listener is set before show, so confirm can write the chosen value back.
            dialog.setListener(activity.countSelectListener);
            dialog.show();
        }
    }
}
