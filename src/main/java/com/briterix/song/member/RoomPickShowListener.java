/*
 * Attached as the room picker dialog's show callback; it keeps its creating listener and does
 * nothing when shown.
 */
package com.briterix.song.member;

import android.content.DialogInterface;

class RoomPickShowListener implements DialogInterface.OnShowListener {
	final BookPickerClickListener owner;
	RoomPickShowListener(BookPickerClickListener o)
	{
		owner=o;
	}
	@Override
	public void onShow(DialogInterface dialog) {
	}
}
