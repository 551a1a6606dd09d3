/*
 * Receives the store picker's show event while holding the store click listener that opened it;
 * onShow takes no action.
 */
package com.briterix.song.survey;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener 
{	
	DialogShowListener(StoreClickListener listener) {
		this.storeClickListener = listener;
	}
	
	final StoreClickListener storeClickListener;
	
	@Override
	public void onShow(DialogInterface dialog) {
	}
}
