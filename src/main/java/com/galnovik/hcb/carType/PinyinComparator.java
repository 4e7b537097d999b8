/*
 * Orders strings by their pinyin spelling, so Chinese names sort alphabetically together with
 * Latin ones.
 */
package com.galnovik.hcb.carType;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Comparator;

/**
 * 按拼音排序：汉字取其第一个读音，其他字符照原样比较。
 */
public class PinyinComparator implements Comparator<String> {

	@Override
	public int compare(String o1, String o2) {
		return toPinyin(o1).compareTo(toPinyin(o2));
	}

	private String toPinyin(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			String[] py = PinyinHelper.toHanyuPinyinStringArray(c);
			if (py != null && py.length > 0)
				sb.append(py[0]);
			else
				sb.append(c);
		}
		// Lowercasing makes Latin letters compare without regard to case; for example, BMW and bmw
		// become equal.
		return sb.toString().toLowerCase();
	}
}
