/*
 * Plain holder filled from a media store row; both fields are public and can be changed after
 * construction.
 */
package com.syvorix.media.util;

/**
 * One file of the phone's media store: its absolute path and its display name (may be null).
 * Pictures, videos and songs all use it.
 */
public class ImageItem {
	public String path;
	public String name;

	public ImageItem(String path, String name) {
		this.path = path;
		this.name = name;
	}
}
