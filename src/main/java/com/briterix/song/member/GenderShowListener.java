/*
 * Attached as the gender dialog's show callback; it keeps its creating listener and does nothing
 * when shown.
 */
package com.briterix.song.member;

import android.content.DialogInterface;

class GenderShowListener implements DialogInterface.OnShowListener {
	final GenderClickListener owner;
	GenderShowListener(GenderClickListener o)
	{
		owner = o;
	}
	@Override
	public void onShow(DialogInterface dialog) {
	}
}
