/*
 * Attached as the activity picker dialog's show callback; it keeps its creating listener and does
 * nothing when shown.
 */
package com.briterix.song.member;

import android.content.DialogInterface;

class ActivityPickShowListener implements DialogInterface.OnShowListener {
	final BookPickerClickListener owner;
	ActivityPickShowListener(BookPickerClickListener o)
	{
		owner = o;
	}
	@Override
	public void onShow(DialogInterface dialog) {
	}
}
