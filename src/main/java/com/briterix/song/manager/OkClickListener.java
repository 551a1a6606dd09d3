/*
 * Positive-button handler of showAlert: it reports the helper's stored index through onConfirm,
 * and does nothing when no listener is registered.
 */
package com.briterix.song.manager;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {
	final AlertDialogHelper manager;
	
 	   OkClickListener(AlertDialogHelper manager) {
 		   this.manager = manager;
 	   }
 	   
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
        	if (manager.listener != null) {
        		manager.listener.onConfirm(manager.selectedIndex);
        	}
        }
    }
