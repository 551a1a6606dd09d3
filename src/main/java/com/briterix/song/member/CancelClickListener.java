/*
 * Closes the store picker when the cancel button is tapped, through the dialog's dismissDialog
 * method.
 */
package com.briterix.song.member;

import android.view.View;

// cancel button
class CancelClickListener implements View.OnClickListener
{
	final StorePickerDialog dialog;
	
	CancelClickListener(StorePickerDialog indialog)
	{
		dialog = indialog;
	}
	
	public void onClick(View v)
	{
		dialog.dismissDialog();
	}
}
