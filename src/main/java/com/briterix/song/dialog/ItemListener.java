/*
 * Declares a callback that receives the position of a selected item.
 */
package com.briterix.song.dialog;

public interface ItemListener {
	public void onItemSelected(int position);
}
