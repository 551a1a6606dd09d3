/*
 * Lists every row of the external video store through PhotoLibrary.query, naming each item by its
 * DISPLAY_NAME column.
 */
package com.syvorix.media.util;

import android.content.Context;
import android.provider.MediaStore;

import java.util.List;

/** The phone's videos, as ImageItems. */
public class VideoLibrary {

	public static List loadVideos(Context context) {
		return PhotoLibrary.query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				MediaStore.Video.Media.DISPLAY_NAME, null);
	}
}
