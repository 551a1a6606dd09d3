/*
 * Declares a callback receiving the chosen names and indexes of the search groups.
 */
package com.briterix.song.dialog;

public interface SearchChangeListener {
	public void onSelectionChanged(String[] strings, int[] selectedIndexes);
}
