/*
 * Reads the store under the centre of the picker's list and reports it to the dialog's selection
 * listener if one is set. The dialog is closed in every case, with or without a listener.
 */
package com.briterix.song.member;

import android.graphics.Rect;
import android.view.View;

// confirm
class ConfirmClickListener implements View.OnClickListener
{
	final StorePickerDialog dialog;
	
	ConfirmClickListener(StorePickerDialog indialog)
	{
		dialog = indialog;
	}
	
	public void onClick(View v)
	{	
		if (dialog.selectionListener != null)
		{	
			// get center vertical item of listview
			Rect listRect = new Rect();
			dialog.storeList.getGlobalVisibleRect(listRect);
			
			Rect itemRect = new Rect();
			View targetView = null;
			Rect targetRect = null;
			
			// Scans only the rows currently laid out on screen and keeps the one whose vertical
			// centre is nearest the list's centre. With the list centred at y 300 and rows centred
			// at 200, 300 and 400, the row at 300 wins.
			int childCount = dialog.storeList.getChildCount();
			
			// loop through children
			for (int i = 0; i < childCount; i ++)
			{
				View view = dialog.storeList.getChildAt(i);
				if (view != null)
				{
					view.getGlobalVisibleRect(itemRect);
					// A closer row at adapter position 0 or at the last position is passed over
					// without replacing the current target. The pick therefore falls on the
					// nearest inner row.
					if (targetRect == null || 
							Math.abs(itemRect.centerY() - listRect.centerY()) < Math.abs(targetRect.centerY() - listRect.centerY()))
					{
						// skip the first and last items of the list
						if (dialog.storeList.getPositionForView(view) > 0 && 
								dialog.storeList.getPositionForView(view) < dialog.storeList.getCount() - 1)
						{
							targetRect = new Rect(itemRect);
							targetView = view;
						}
					}
				}
			}
			
			if (targetView != null)
			{
				int position = dialog.storeList.getPositionForView(targetView);
				// Position 0 never reaches the callback, and a position past the end of stores is
				// dropped.
				if (position > 0 && position < dialog.stores.length)
				{
					dialog.selectionListener.onResult(dialog.stores[position]);
				}
			}
		}
		
		dialog.dismissDialog();
	}
}
