/*
 * Empties the push-text input field of the given PushTextActivity when its clear button is tapped.
 */
package com.briterix.song.push;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final PushTextActivity activity;
    ClearClickListener(PushTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.inputText.setText("");
    }
}
