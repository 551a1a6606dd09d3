package com.briterix.song.baseactivity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;

// select dialog
class DialogShowListener2 implements OnShowListener {
	final ShowSelectDialogListener clickListener;
	DialogShowListener2(ShowSelectDialogListener ssdl) {
		this.clickListener = ssdl;
	}
	@Override
	public void onShow(DialogInterface dialog) {
	}
}
