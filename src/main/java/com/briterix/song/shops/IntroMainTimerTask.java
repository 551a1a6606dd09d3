/*
 * Runs on a timer thread and advances the intro screen's position counter by one. It then posts
 * message 291 to the screen's handler, if one is set, so the UI thread can act on the new
 * position.
 */
package com.briterix.song.shops;

import android.os.Message;

import java.util.TimerTask;

class IntroMainTimerTask extends TimerTask {
    
    final IntroMain introMain;

    IntroMainTimerTask(final IntroMain introMain) {
        this.introMain = introMain;
    }
    
    @Override
    public void run() {
        introMain.currentPosition++;
        Message msg = new Message();
        msg.what = 291;
        if (introMain.handler != null) {
            introMain.handler.sendMessage(msg);
        }
    }

}
