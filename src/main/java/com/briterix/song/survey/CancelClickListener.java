/*
 * Closes the store picker without choosing a store when its negative button is tapped, through the
 * dialog's cancel path.
 */
package com.briterix.song.survey;

import android.view.View;

class CancelClickListener implements View.OnClickListener 
{
	CancelClickListener(StorePickerDialog dialog){
		this.dialog = dialog;
	}

	final StorePickerDialog dialog;
	
	@Override
	public void onClick(View view) {
		this.dialog.dismissDialog();
		
	}
}
