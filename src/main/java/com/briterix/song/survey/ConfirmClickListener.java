/*
 * Confirms a store pick. It finds the list row whose on-screen center lies nearest the list's
 * center and passes that store to the dialog's select listener. It then closes the dialog whether
 * or not a store was passed on.
 */
package com.briterix.song.survey;

import android.graphics.Rect;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener 
{
	ConfirmClickListener(StorePickerDialog dialog){
		this.dialog = dialog;
		
	}

	final StorePickerDialog dialog;
	
	@Override
	public void onClick(View view) {
		if (this.dialog.selectListener != null) {
			// pick the row closest to the vertical center of the list
			Rect listRect = new Rect();
			this.dialog.storeList.getGlobalVisibleRect(listRect);
			
			Rect compareRect = new Rect();
		    Rect selectedRect = null;
		    View selectedView = null;
			int childCount = this.dialog.storeList.getChildCount();
			for (int i=0; i<childCount; i++) {
				View child = this.dialog.storeList.getChildAt(i);
				if (child != null) {
					child.getGlobalVisibleRect(compareRect);
					if ((selectedRect == null)
							|| (Math.abs(compareRect.centerY() - listRect.centerY()) 
									< Math.abs(selectedRect.centerY() - listRect.centerY()))) {

						// Position 0 and the last position hold the blank padding entries, so they
						// are never chosen, even when one of them is nearest the center.
						if (this.dialog.storeList.getPositionForView(child) > 0 && this.dialog.storeList.getPositionForView(child) < this.dialog.storeList.getCount()-1) {
							selectedRect = new Rect(compareRect);
							selectedView = child;
						}
					}
				}
			}
			
			if (selectedView != null) {
				int index = this.dialog.storeList.getPositionForView(selectedView);
				// Guards the array read, so a position outside the stores array reaches no
				// listener.
				if (index > 0 && index < this.dialog.stores.length) {
					this.dialog.selectListener.onStoreSelected(this.dialog.stores[index]);
				}
			}
		}
		
		// Dismissal runs even with no listener set or no row that qualifies.
		this.dialog.dismissDialog();
	}
}
