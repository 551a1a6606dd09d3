/*
 * Callback that writes each received string into BookActivity's storeText view, replacing what was
 * there.
 */
package com.briterix.song.member;

class StoreTextSetter implements TextCallback {
	final BookActivity activity;
	StoreTextSetter(BookActivity bookActivity) {
		activity = bookActivity;
	}
	@Override
	public void onResult(String value) {
		activity.storeText.setText(value);
	}
}
