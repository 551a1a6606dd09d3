/*
 * Negative-button handler of showConfirm: it passes the helper's stored index to onCancel, and
 * does nothing when no listener is set.
 */
package com.briterix.song.manager;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final AlertDialogHelper manager;
	
 	   CancelClickListener(AlertDialogHelper manager) {
 		   this.manager = manager;
 	   }
 	   
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
        	if (manager.listener != null) {
        		manager.listener.onCancel(manager.selectedIndex);
        	}
        }
    }
