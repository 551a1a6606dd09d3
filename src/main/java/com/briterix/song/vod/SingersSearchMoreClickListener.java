/*
 * Holds the SingersVOD screen and, on any click, switches it to its search page; the clicked view
 * is never read.
 */
package com.briterix.song.vod;

import android.view.View;

/**
 * Click handler that opens the search page of the singers screen.
 */
class SingersSearchMoreClickListener implements View.OnClickListener {
    final SingersVOD singers;

    SingersSearchMoreClickListener(SingersVOD singers) {
        super();
        this.singers = singers;
    }

    @Override
    public void onClick(View view) {
        singers.showSearchPage();
    }
}
