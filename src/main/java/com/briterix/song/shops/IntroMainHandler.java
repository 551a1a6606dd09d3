/*
 * Runs on the thread that created it, which here is the activity's. For message code 0x123 it
 * animates the gallery to the activity's currentPosition. All other messages are ignored.
 */
package com.briterix.song.shops;

import android.os.Handler;
import android.os.Message;

class IntroMainHandler extends Handler{
	
	final IntroMain activity;
	
	IntroMainHandler(IntroMain activity){
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
        if (message.what == 0x123) {
            activity.gallery.setSelection(
            		activity.currentPosition, true);
        }	
	}
	
}
