/*
 * Toggles the tapped remark in the activity's selection, then redraws the list so its check icon
 * follows.
 */
package com.briterix.song.diancan;

import android.view.View;
import android.widget.AdapterView;

class KouweiItemClickListener implements AdapterView.OnItemClickListener {
    final MLDCourseKouweiActivity activity;
    KouweiItemClickListener(MLDCourseKouweiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String item = (String)activity.courseManager.remarks.get(position);

        if(activity.isSelected(item)) {
            activity.removeKouwei(item);
        }
        else {
            activity.addKouwei(item);
        }
        // The adapter reads the selection at draw time, so a redraw is all the icons need.
        activity.kouweiAdapter.notifyDataSetChanged();
    }
}
