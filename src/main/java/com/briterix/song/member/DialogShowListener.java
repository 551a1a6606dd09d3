package com.briterix.song.member;

import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;

class DialogShowListener implements OnShowListener {
	final GenderPickerClickListener owner;

	DialogShowListener(GenderPickerClickListener paramGenderPickerClickListener) {
		this.owner = paramGenderPickerClickListener;
	}

	@Override
	public void onShow(DialogInterface paramDialogInterface) {
	}
}
