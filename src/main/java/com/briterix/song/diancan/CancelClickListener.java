/*
 * Handles the count picker's cancel button by calling dismissDialog, which cancels the dialog
 * instead of dismissing it.
 */
package com.briterix.song.diancan;

import android.view.View;

/**
 * Cancel: dismiss without applying changes.
 */
class CancelClickListener implements View.OnClickListener {

    final CountPickerDialog dialog;

    CancelClickListener(CountPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
