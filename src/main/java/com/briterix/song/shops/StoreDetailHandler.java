/*
 * On the UI thread, answers message 291 from StoreDetailTimerTask by scrolling the detail gallery,
 * with animation, to the activity's current position. Any other message is ignored.
 */
package com.briterix.song.shops;

import android.os.Handler;
import android.os.Message;

class StoreDetailHandler extends Handler {

    final StoreDetailActivity activity;
    
    StoreDetailHandler(final StoreDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void handleMessage(final Message msg) {
        if (msg.what == 291) {
            activity.gallery.setSelection(activity.currentPosition, true);
        }
    }

}
