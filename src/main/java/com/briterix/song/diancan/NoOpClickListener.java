package com.briterix.song.diancan;

import android.view.View;

/**
 * No-op click handler for individual count items.
 */
class NoOpClickListener implements View.OnClickListener {

    final CountPickerDialog dialog;

    NoOpClickListener(CountPickerDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Attached to every row, so a tap on a row does nothing. Only the confirm button picks a
     * value.
     */
    @Override
    public void onClick(View v) {
        // intentionally empty
    }
}
