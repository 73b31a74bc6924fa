/*
 * Converts Chinese text to toneless lower-case pinyin one character at a time through pinyin4j,
 * passing other characters through.
 */
package com.velnero.xl.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinUtils {
	private PinyinUtils() {
	}

	/**
	 * Lower-case pinyin without tones, e.g. "北京" gives "beijing"; characters without a reading
	 * are kept as they are.
	 */
	public static String toPinyin(String text) {
		if (text == null) {
			return null;
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes the ü vowel as the letter v.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String[] readings = null;
			try {
				// Returns null for characters with no Hanyu reading. For a character with several
				// readings it returns all of them, and only the first is used.
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				Logger.error(e.getMessage(), e);
			}
			if (readings != null && readings.length > 0) {
				sb.append(readings[0]);
			} else {
				// A character is also kept as it is when the format exception was caught, since
				// readings stays null.
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
