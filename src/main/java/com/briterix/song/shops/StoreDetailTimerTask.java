/*
 * On each timer tick, moves the detail activity's currentPosition forward by one. It then sends
 * message 291 to the activity's handler, if present, which scrolls the gallery to that position.
 */
package com.briterix.song.shops;

import android.os.Message;

import java.util.TimerTask;

class StoreDetailTimerTask extends TimerTask {
    
    final StoreDetailActivity activity;

    StoreDetailTimerTask(final StoreDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.currentPosition++;
        Message msg = new Message();
        msg.what = 291;
        if (activity.handler != null) {
            activity.handler.sendMessage(msg);
        }
    }

}
