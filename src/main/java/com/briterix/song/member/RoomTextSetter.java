/*
 * Callback that writes each received string into BookActivity's roomText view, replacing what was
 * there.
 */
package com.briterix.song.member;

class RoomTextSetter implements TextCallback {
	final BookActivity activity;
	RoomTextSetter(BookActivity bookActivity) {
		activity = bookActivity;
	}
	@Override
	public void onResult(String value) {
		activity.roomText.setText(value);
	}
}
