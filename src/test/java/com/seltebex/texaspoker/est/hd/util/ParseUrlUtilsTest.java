/*
 * Checks that URLRequest reads a URL's query into percent-decoded names and values. A name with an
 * empty value is kept, flag#top, which has no '=', is dropped, and a URL with no query gives an
 * empty map.
 */
package com.seltebex.texaspoker.est.hd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class ParseUrlUtilsTest {

	@Test
	public void theQueryIsReadAsDecodedNamesAndValues() {
		Map<String, String> map = ParseUrlUtils.URLRequest(
				"poker://open/app?vtype=2&amfmethod=getGift&msg=hello%20there&empty=&flag#top");
		assertEquals("2", map.get("vtype"));
		assertEquals("getGift", map.get("amfmethod"));
		assertEquals("hello there", map.get("msg"));
		assertEquals("", map.get("empty"));
		assertEquals(4, map.size());
	}

	@Test
	public void aUrlWithoutQueryGivesAnEmptyMap() {
		assertTrue(ParseUrlUtils.URLRequest("poker://open/app").isEmpty());
	}
}
