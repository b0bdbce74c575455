/*
 * Checks that the filter, built from the app's context, stars a listed word letter for letter in
 * any case, even inside a longer word and each time it occurs, and keeps the rest.
 */
package com.seltebex.texaspoker.est.hd.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyWordFilterTest {

	@Test
	public void listedWordsAreStarredInAnyCaseAndTheRestIsKept() {
		KeyWordFilter filter = new KeyWordFilter(RuntimeEnvironment.getApplication());
		assertEquals("nice hand, you ****ing *****!", filter.keyWord("nice hand, you FuCKing bitch!"));
		assertEquals("****, ****", filter.keyWord("shit, shit"));
		assertEquals("good game", filter.keyWord("good game"));
	}
}
