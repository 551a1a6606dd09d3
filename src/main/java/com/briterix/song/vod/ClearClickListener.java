/*
 * Each click builds a fresh AlertDialogHelper, stores it in activity.dialog and shows the confirm,
 * so the answer returns to confirmListener tagged with deleteRequestCode.
 */
package com.briterix.song.vod;

import android.view.View;

import com.briterix.song.manager.AlertDialogHelper;

/**
 * Asks before clearing my list; the answer arrives in MySongsConfirmListener with deleteRequestCode.
 */
class ClearClickListener implements View.OnClickListener {
	final MySongsActivity activity;

	ClearClickListener(MySongsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog = new AlertDialogHelper(activity);
		// The listener is set before showConfirm so that the reply has somewhere to go.
		activity.dialog.setListener(activity.confirmListener);
		activity.dialog.showConfirm("确定清空我的歌单吗？", activity.deleteRequestCode);
	}
}
