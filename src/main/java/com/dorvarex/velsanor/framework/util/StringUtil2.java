/*
 * String helpers: shortening with a trailing ellipsis, equality with optional case folding, and
 * rendering an android Pair as first:second.
 */
package com.dorvarex.velsanor.framework.util;

import android.text.TextUtils;
import android.util.Pair;

public class StringUtil2 {

	/**
	 *
	 * <pre>
	 *   StringUtil.truncate(null, 0)       = null
	 *   StringUtil.truncate(null, 2)       = null
	 *   StringUtil.truncate("", 4)         = ""
	 *   StringUtil.truncate("abcdefg", 4)  = "abc..."
	 *   StringUtil.truncate("abcdefg", 7)  = "abcdefg"
	 *   StringUtil.truncate("abcdefg", 8)  = "abcdefg"
	 * </pre>
	 */
	public static String truncate(String str, int maxWidth) {
		String defaultSuffix = "...";
		// Null and empty input skip truncation and come back as given.
		if (!TextUtils.isEmpty(str)) {
			int length = str.length();
			if (length > maxWidth) {
				// Keeps maxWidth - 1 characters and appends three dots, so a truncated result is
				// maxWidth + 2 long: "abcdefg" at 4 becomes "abc...", six characters. When str is
				// longer, maxWidth must be at least 1, or substring rejects the negative end.
				str = str.substring(0, maxWidth - 1);
				str += defaultSuffix;
			}
		}
		return str;
	}

	public static boolean stringEquals(String str1, String str2, boolean ignoreCase) {
		// Exactly one null gives false and two nulls give true, so null equals only null.
		if (str1 == null || str2 == null) {
			if (str1 != null || str2 != null) {
				return false;
			}
			return true;
		}

		if (ignoreCase) {
			return str1.equalsIgnoreCase(str2);
		} else {
			return str1.equals(str2);
		}
	}

	public static <A, B> String pairToString(Pair<A, B> pair) {
		// Null components print as null, e.g. a pair of "a" and null gives a:null; the pair itself
		// must be non-null.
		return pair.first + ":" + pair.second;
	}
}
