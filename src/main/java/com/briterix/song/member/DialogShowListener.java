/*
 * Show callback for the gender picker dialog: it keeps a reference to its click listener and does
 * nothing when the dialog appears.
 */
package com.briterix.song.member;

import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;

class DialogShowListener implements OnShowListener {
	final GenderPickerClickListener owner;

	DialogShowListener(GenderPickerClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onShow(DialogInterface dialog) {
	}
}
