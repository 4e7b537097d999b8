/*
 * Rewrites each char in one pass and leaves those outside the full-width ranges as they are.
 */
package com.galnovik.tools;

/**
 * Text shaping for display.
 */
public class InfoQuery {
	/**
	 * Turns full-width characters (the ideographic space and U+FF01..U+FF5E) into their
	 * half-width forms.
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] >= '\uff01' && c[i] <= '\uff5e') {
				// 0xFEE0 is the gap between each full-width form and its ASCII twin: U+FF21 minus
				// 0xFEE0 is 0x41, 'A'.
				c[i] = (char) (c[i] - 0xfee0);
			}
		}
		return new String(c);
	}
}
