package com.syvorix.media.util;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Turns a local file URL into the form the renderer fetches: fetch percent-encodes each path
 * segment (UTF-8, '/' kept, space as %20), fetchRaw gives the raw form back (%XX decoded, '+'
 * kept). No network access.
 */
public class HttpFetcher {

	public String fetch(String url) throws UnsupportedEncodingException {
		if (url == null)
			return null;
		int start = pathStart(url);
		StringBuilder sb = new StringBuilder(url.substring(0, start));
		String[] segments = url.substring(start).split("/", -1);
		for (int i = 0; i < segments.length; i++) {
			if (i > 0)
				sb.append('/');
			sb.append(URLEncoder.encode(segments[i], "UTF-8").replace("+", "%20"));
		}
		return sb.toString();
	}

	public String fetchRaw(String url) throws UnsupportedEncodingException {
		if (url == null)
			return null;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			int hi, lo;
			if (c == '%' && i + 2 < url.length() && (hi = Character.digit(url.charAt(i + 1), 16)) >= 0
					&& (lo = Character.digit(url.charAt(i + 2), 16)) >= 0) {
				bytes.write(hi * 16 + lo);
				i += 2;
			} else {
				if (bytes.size() > 0) {
					sb.append(new String(bytes.toByteArray(), "UTF-8"));
					bytes.reset();
				}
				sb.append(c);
			}
		}
		if (bytes.size() > 0)
			sb.append(new String(bytes.toByteArray(), "UTF-8"));
		return sb.toString();
	}

	// Index of the path after "scheme://host:port" (0 when the text has no scheme).
	private static int pathStart(String url) {
		int scheme = url.indexOf("://");
		if (scheme < 0)
			return 0;
		int slash = url.indexOf('/', scheme + 3);
		return slash < 0 ? url.length() : slash;
	}
}
