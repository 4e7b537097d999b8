/*
 * Null and empty checks plus unescaping; unescape returns src itself when it is null or has no %.
 */
package com.galnovik.tools;

/**
 * Small text helpers.
 */
public class Util {
	public static boolean IsEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Decodes the %XX and %uXXXX escapes the backend may send; a '%' not followed by hex digits
	 * stays as it is.
	 */
	public static String unescape(String src) {
		if (src == null || src.indexOf('%') < 0)
			return src;
		StringBuilder sb = new StringBuilder(src.length());
		int i = 0;
		while (i < src.length()) {
			char c = src.charAt(i);
			if (c == '%') {
				// The %u form is tried first, so %u0041 gives 'A'. A %u without four hex digits
				// then fails the two-digit test on 'u' and is kept as it is.
				if (i + 6 <= src.length() && src.charAt(i + 1) == 'u' && isHex(src, i + 2, i + 6)) {
					sb.append((char) Integer.parseInt(src.substring(i + 2, i + 6), 16));
					i += 6;
					continue;
				}
				// %41 gives 'A'; a % with fewer than two characters after it is kept.
				if (i + 3 <= src.length() && isHex(src, i + 1, i + 3)) {
					sb.append((char) Integer.parseInt(src.substring(i + 1, i + 3), 16));
					i += 3;
					continue;
				}
			}
			sb.append(c);
			i++;
		}
		return sb.toString();
	}

	private static boolean isHex(String s, int from, int to) {
		for (int i = from; i < to; i++) {
			if (Character.digit(s.charAt(i), 16) < 0)
				return false;
		}
		return true;
	}
}
