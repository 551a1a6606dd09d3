/*
 * On the UI thread, answers message 291 from the store screen's timer task. It scrolls the
 * gallery, with animation, to the already-incremented currentPosition and ignores any other
 * message.
 */
package com.briterix.song.shops;

import android.os.Handler;
import android.os.Message;

class StoreActivityHandler extends Handler {
    
    final StoreActivity activity;
    
    StoreActivityHandler(final StoreActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void handleMessage(final Message msg) {
        if (msg.what == 291) {
            activity.gallery.setSelection(activity.currentPosition, true);
        }
    }

}
