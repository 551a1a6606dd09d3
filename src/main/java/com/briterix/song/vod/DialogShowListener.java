/*
 * Holds the PopupOpenListener passed in at construction, for use as a dialog's show callback.
 */
package com.briterix.song.vod;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener{
	final PopupOpenListener dialog;
	
	DialogShowListener(PopupOpenListener dialog){
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface dialog) {
	}

}
