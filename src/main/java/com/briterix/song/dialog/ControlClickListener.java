/*
 * Forwards a click to the dialog's control listener with the clicked view's id, doing nothing
 * while no listener is set.
 */
package com.briterix.song.dialog;

import android.view.View;

class ControlClickListener implements View.OnClickListener
{
	final ControlMoreDialog dialog;
	
	ControlClickListener(ControlMoreDialog dlg)
	{
		dialog = dlg;
	}
	
	public void onClick(View view) 
	{
		if(dialog.controlListener != null)
		{
			int id = view.getId();
			dialog.controlListener.onControlSelected(id);
		}
	}
}
