/*
 * Queries the audio store through PhotoLibrary.query with a selection that keeps only rows whose
 * IS_MUSIC flag is non-zero, skipping other audio.
 */
package com.syvorix.media.util;

import android.content.Context;
import android.provider.MediaStore;

import java.util.List;

/** The phone's songs (IS_MUSIC), as ImageItems named by their title. */
public class MusicLibrary {

	public static List loadMusic(Context context) {
		return PhotoLibrary.query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.IS_MUSIC + " != 0");
	}
}
