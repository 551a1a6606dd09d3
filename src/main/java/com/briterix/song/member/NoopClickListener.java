/*
 * Click handler tied to a store picker dialog that does nothing when invoked.
 */
package com.briterix.song.member;

import android.view.View;

// noop
class NoopClickListener implements View.OnClickListener
{
	final StorePickerDialog dialog;
	
	NoopClickListener(StorePickerDialog indialog)
	{
		dialog = indialog;
	}
	
	public void onClick(View v)
	{
	
	}
}
