/*
 * Splits the query part of a URL into URL-decoded name and value pairs.
 */
package com.seltebex.texaspoker.est.hd.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 解析URL
 */
public class ParseUrlUtils {

	/**
	 * The query of a URL (the part after '?', or the whole text when it has none) as a map of
	 * name to value, both URL-decoded. A part without '=' is skipped; a later name replaces an
	 * earlier one.
	 */
	public static Map<String, String> URLRequest(String url) {
		Map<String, String> mapRequest = new HashMap<String, String>();
		String query = url;
		int start = url.indexOf('?');
		if (start >= 0) {
			query = url.substring(start + 1);
		}
		// The fragment is dropped: "p?a=1#top" gives a mapped to "1".
		int end = query.indexOf('#');
		if (end >= 0) {
			query = query.substring(0, end);
		}
		for (String param : query.split("&")) {
			int eq = param.indexOf('=');
			// An index of 0 means an empty name, so "=x" is skipped while "b=" gives b mapped to
			// "".
			if (eq <= 0) {
				continue;
			}
			mapRequest.put(decode(param.substring(0, eq)), decode(param.substring(eq + 1)));
		}
		return mapRequest;
	}

	private static String decode(String text) {
		try {
			// '+' decodes to a space; a malformed % escape makes URLDecoder throw
			// IllegalArgumentException, which is not caught here.
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
}
