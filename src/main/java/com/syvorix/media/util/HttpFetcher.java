package com.syvorix.media.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Turns a local file URL into the form the renderer fetches: fetch percent-encodes each path
 * segment (UTF-8, '/' kept, space as %20), fetchRaw gives the raw form back as it is (a local
 * file URL was never encoded, so a '%' in a file name stays). No network access.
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
			// URLEncoder turns a space into '+' and '+' into %2B, so the replace touches only
			// spaces: a b+c.mp3 becomes a%20b%2Bc.mp3.
			sb.append(URLEncoder.encode(segments[i], "UTF-8").replace("+", "%20"));
		}
		return sb.toString();
	}

	public String fetchRaw(String url) {
		return url;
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
