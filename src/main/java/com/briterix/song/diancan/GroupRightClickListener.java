/*
 * Passes taps on the tab strip's right button to the holder's CourseListener as onRefresh, and
 * ignores them while none is set.
 */
package com.briterix.song.diancan;

import android.view.View;

class GroupRightClickListener implements View.OnClickListener {

    final DiancanTabsHolder holder;

    GroupRightClickListener(DiancanTabsHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.tabListener != null) {
            holder.tabListener.onRefresh();
        }
    }
}
