/*
 * Every broadcast this receiver gets triggers the same call; the context and the intent, extras
 * included, are ignored, so the activity decides whether anything is refreshed.
 */
package com.briterix.song.vod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the "com.briterix.refreshOverSongList" broadcast on to the activity. refreshOverlist ignores
 * it unless the over list tab is selected.
 */
public class RefreshOverSongListReceiver extends
		BroadcastReceiver {

	final SelSongsActivity activity;

	public RefreshOverSongListReceiver(SelSongsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshOverlist();
	}

}
