package com.briterix.song.member;

import org.json.JSONArray;

class PicItem {
	String content;
	JSONArray pics;
	String title;
	final PicListActivity activity;

	PicItem(PicListActivity paramPicListActivity) {
		this.activity = paramPicListActivity;
	}
}
