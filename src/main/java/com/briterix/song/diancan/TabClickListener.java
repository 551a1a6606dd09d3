/*
 * Maps a tapped label's id to its slot 0 to 4 and reports offset plus that slot to the holder's
 * CourseListener; for example, tab3 with offset 5 reports 7.
 */
package com.briterix.song.diancan;

import android.view.View;

import com.briterix.song.R;

class TabClickListener implements View.OnClickListener {

    final DiancanTabsHolder holder;

    TabClickListener(DiancanTabsHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.tabListener != null) {
            int idx = -1;
            // An id that matches no label leaves idx at -1, so offset - 1 is reported.
            if (v.getId() == R.id.tab1) idx = 0;
            else if (v.getId() == R.id.tab2) idx = 1;
            else if (v.getId() == R.id.tab3) idx = 2;
            else if (v.getId() == R.id.tab4) idx = 3;
            else if (v.getId() == R.id.tab5) idx = 4;
            holder.tabListener.onCourseSelected(idx + holder.offset);
        }
    }
}
