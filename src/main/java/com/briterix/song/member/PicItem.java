/*
 * Holds a title, content text and a picture JSON array, bound to a PicListActivity.
 */
package com.briterix.song.member;

import org.json.JSONArray;

class PicItem {
	String content;
	JSONArray pics = new JSONArray();
	String title;
	final PicListActivity activity;

	PicItem(PicListActivity activity) {
		this.activity = activity;
	}
}
