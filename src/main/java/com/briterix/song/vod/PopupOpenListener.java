/*
 * On click, builds a new PopupDialog anchored to the clicked view and stores it in the activity's
 * countPopup. It then wires a show listener and the activity's countListener, and shows it.
 */
package com.briterix.song.vod;

import android.view.View;

import com.briterix.song.dialog.PopupDialog;

class PopupOpenListener implements View.OnClickListener {
	final MldBaseDiangeActivity activity;

	PopupOpenListener(MldBaseDiangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.countPopup = new PopupDialog(activity, v);
		activity.countPopup.setOnShowListener(new DialogShowListener(this));
		activity.countPopup
				.setItemListener(activity.countListener);
		activity.countPopup.show();
	}
}
