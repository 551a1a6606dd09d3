/*
 * Shows two-button dialogs and passes the chosen button, with an index saved when the dialog
 * opened, to one ConfirmListener. Each show method stores the index in selectedIndex, and the
 * click listener classes read that field and the listener back from this helper.
 */
package com.briterix.song.manager;

import android.app.AlertDialog;
import android.content.Context;

import com.briterix.song.network.NetworkChecker;

public class AlertDialogHelper extends NetworkChecker {
	ConfirmListener listener = null;
	int selectedIndex;
	
	public AlertDialogHelper(Context ctx) {
		super(ctx);
	}
	
	public void setListener(ConfirmListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Only the positive button reports here, through onConfirm; the negative button just closes
	 * the dialog.
	 */
	public void showAlert(String message,int index) {
		selectedIndex = index;
		
		new AlertDialog.Builder(context)
        .setTitle("提示")
        .setMessage(message)
        .setPositiveButton("确定", new OkClickListener(this))
        .setNegativeButton("取消", null)
         .create()
         .show();
	}
	
	public void showConfirm(String message,int index) {
		selectedIndex = index;
		
		new AlertDialog.Builder(context)
        .setTitle("提示")
        .setMessage(message)
        .setPositiveButton("是", new YesClickListener(this))
        .setNegativeButton("否", new CancelClickListener(this))
         .create()
         .show();
	}
	
}
