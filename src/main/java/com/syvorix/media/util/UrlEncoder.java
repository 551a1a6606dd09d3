/*
 * Replaces the five XML special characters with entities and copies everything else: a&b<c becomes
 * a&amp;b&lt;c, and null yields an empty string.
 */
package com.syvorix.media.util;

/** Escapes a URL for the text of a DIDL-Lite element. */
public class UrlEncoder {

	public static String encode(String url) {
		if (url == null)
			return "";
		StringBuilder sb = new StringBuilder(url.length() + 16);
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
