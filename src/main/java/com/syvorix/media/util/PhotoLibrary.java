/*
 * query turns each content provider row into one ImageItem, with the path from DATA and the name
 * from the given column; loadPhotos replaces items on each call, so earlier references keep the
 * old list.
 */
package com.syvorix.media.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's pictures. loadPhotos keeps the list it returns in items, which the viewer indexes by
 * grid position.
 */
public class PhotoLibrary {

	public static List items = new ArrayList();

	public static List loadPhotos(Context context) {
		items = query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				MediaStore.Images.Media.DISPLAY_NAME, null);
		return items;
	}

	// One ImageItem per row (DATA, nameColumn); a null cursor gives an empty list.
	static List query(Context context, Uri uri, String nameColumn, String selection) {
		List list = new ArrayList();
		// No sort order is passed, so rows come in the provider's default order; a null selection
		// returns every row.
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.MediaColumns.DATA, nameColumn }, selection, null, null);
		if (cursor == null)
			return list;
		try {
			while (cursor.moveToNext()) {
				list.add(new ImageItem(cursor.getString(0), cursor.getString(1)));
			}
		} finally {
			// The cursor is closed even if reading a row throws.
			cursor.close();
		}
		return list;
	}
}
