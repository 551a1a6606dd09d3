/*
 * Timer-thread counterpart of StoreActivityHandler. Each run bumps the store screen's
 * currentPosition by one and sends message 291, skipping the send while no handler is set.
 */
package com.briterix.song.shops;

import android.os.Message;

import java.util.TimerTask;

class StoreActivityTimerTask extends TimerTask {
    
    final StoreActivity activity;

    StoreActivityTimerTask(final StoreActivity storeActivity) {
        this.activity = storeActivity;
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
