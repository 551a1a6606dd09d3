/*
 * Callback pair that receives the index given to the dialog's show method.
 */
package com.briterix.song.manager;

public interface ConfirmListener {
	public void onConfirm(int pos);
	public void onCancel(int pos);
}
