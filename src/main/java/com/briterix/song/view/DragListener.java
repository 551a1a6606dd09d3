/*
 * Both values are adapter positions; TouchListView clamps the drop position into the adapter's
 * range before calling.
 */
package com.briterix.song.view;

/**
 * Told where a dragged row of a TouchListView was dropped.
 */
public interface DragListener {
	public void onItemMove(int from, int to);
}
