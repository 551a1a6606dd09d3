/*
 * Callback that writes each received string into BookActivity's activityText view, replacing what
 * was there.
 */
package com.briterix.song.member;

class ActivityTextSetter implements TextCallback {
	final BookActivity activity;
	ActivityTextSetter(BookActivity bookActivity) {
		activity = bookActivity;
	}
	@Override
	public void onResult(String value) {
		activity.activityText.setText(value);
	}
}
