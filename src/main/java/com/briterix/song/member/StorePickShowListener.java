/*
 * Attached as the store picker dialog's show callback; it keeps its creating listener and does
 * nothing when shown.
 */
package com.briterix.song.member;

import android.content.DialogInterface;

class StorePickShowListener implements DialogInterface.OnShowListener {
	final BookPickerClickListener owner;
	StorePickShowListener(BookPickerClickListener o)
	{
		owner=o;
	}
	@Override
	public void onShow(DialogInterface dialog) {
	}
}
