/*
 * The pos argument carries the request code the confirm was shown with, so each answer is routed
 * by comparing it to sortRequestCode or deleteRequestCode; any other code is ignored.
 */
package com.briterix.song.vod;

import com.briterix.song.manager.ConfirmListener;
import com.briterix.song.util.FileHelper;

/**
 * Answers of my list's two confirms: smart sort (是 sends the pending songs as one 1004 command,
 * 否 orders them one by one) and clearing the list.
 */
class MySongsConfirmListener implements ConfirmListener {
	final MySongsActivity activity;

	MySongsConfirmListener(MySongsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(int pos) {
		if (pos == activity.sortRequestCode) {
			// The list is redrawn only when the manager reports success.
			if (activity.songManager.insertSeparateSongs(activity.pendingSongs))
				activity.songAdapter.notifyDataSetChanged();
		} else if (pos == activity.deleteRequestCode) {
			activity.songListManager.clearSongs();
			activity.songAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCancel(int pos) {
		// Cancelling the clear confirm leaves the list as it is; the toast appears only when
		// adding succeeds.
		if (pos == activity.sortRequestCode) {
			if (activity.songManager.addSongs(activity.pendingSongs)) {
				activity.songAdapter.notifyDataSetChanged();
				FileHelper.showToast("添加成功", activity);
			}
		}
	}
}
