/*
 * Inherits VideoAdapter unchanged: one TextView row per ImageItem, showing its name.
 */
package com.syvorix.media.ui;

import android.app.Activity;

import java.util.List;

/** One row per song, showing its name, as the video list does. */
public class MusicAdapter extends VideoAdapter {

	public MusicAdapter(Activity activity, List items) {
		super(activity, items);
	}
}
