/*
 * On click, sends song-id command 20 through the RemoteCommandManager singleton. The clicked view
 * and its tag are ignored.
 */
package com.briterix.song.diancan;

import android.view.View;

import com.briterix.song.manager.RemoteCommandManager;

class MyCourseNavigateListener implements View.OnClickListener {
	final MLDMyCourseActivity activity;
	MyCourseNavigateListener(MLDMyCourseActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void onClick(View v) {
		RemoteCommandManager manager = RemoteCommandManager.getInstance(activity);
		manager.sendSongIdCommand(20);
	}
}
