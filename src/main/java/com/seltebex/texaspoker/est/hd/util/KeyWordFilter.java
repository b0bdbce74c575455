/*
 * Masks every occurrence of the listed words, ignoring case, and keeps the text's length.
 */
package com.seltebex.texaspoker.est.hd.util;

import android.content.Context;

import com.seltebex.texaspoker.est.hd.R;

/**
 * 关键字过滤: every word of the list R.array.keyword_filter_words found in the text, in any
 * case, is replaced by as many '*' as it has letters.
 */
public class KeyWordFilter {
	private String[] keyWords;

	public KeyWordFilter(Context context) {
		keyWords = context.getResources().getStringArray(R.array.keyword_filter_words);
	}

	public String keyWord(String text) {
		StringBuilder result = new StringBuilder(text);
		for (String word : keyWords) {
			int len = word.length();
			// Matches are found in the unmasked text while the copy is written, so overlapping
			// words are all masked: with the words "ab" and "bc", "abc" becomes "***".
			for (int i = 0; i + len <= text.length(); i++) {
				if (text.regionMatches(true, i, word, 0, len)) {
					for (int j = i; j < i + len; j++) {
						result.setCharAt(j, '*');
					}
				}
			}
		}
		return result.toString();
	}
}
