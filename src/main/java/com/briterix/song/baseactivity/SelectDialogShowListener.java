/*
 * Show listener for the select dialog; it keeps the ShowSelectDialogListener passed at
 * construction in its final clickListener field.
 */
package com.briterix.song.baseactivity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;

// select dialog
class SelectDialogShowListener implements OnShowListener {
	final ShowSelectDialogListener clickListener;
	SelectDialogShowListener(ShowSelectDialogListener ssdl) {
		this.clickListener = ssdl;
	}
	@Override
	public void onShow(DialogInterface dialog) {
	}
}
