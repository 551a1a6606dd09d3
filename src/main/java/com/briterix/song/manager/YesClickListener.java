/*
 * Positive-button handler of showConfirm; like the alert's handler, it passes the stored index to
 * onConfirm when a listener is set.
 */
package com.briterix.song.manager;

import android.content.DialogInterface;

class YesClickListener implements DialogInterface.OnClickListener {
	final AlertDialogHelper manager;
	
 	   YesClickListener(AlertDialogHelper manager) {
 		   this.manager = manager;
 	   }
 	   
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
        	if (manager.listener != null) {
        		manager.listener.onConfirm(manager.selectedIndex);
        	}
        }
    }
