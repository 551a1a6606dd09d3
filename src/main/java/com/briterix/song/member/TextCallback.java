/*
 * Single-method callback through which a chooser hands the selected text back to the screen that
 * opened it.
 */
package com.briterix.song.member;

public interface TextCallback {
	void onResult(String data);
}
