package com.briterix.song.diancan;

import android.content.DialogInterface;

/**
 * Show listener — no additional behavior on show.
 */
class DialogShowListener implements DialogInterface.OnShowListener {

    final CountClickListener parentListener;

    DialogShowListener(CountClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // intentionally empty
    }
}
