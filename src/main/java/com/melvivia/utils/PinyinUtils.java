package com.melvivia.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of brand names, by which the brand list is sorted and grouped.
 */
public class PinyinUtils {
    /**
     * The section of every pinyin that does not start with a letter, such as the "定位" row's "0":
     * row 0 of the brand list, where the hot brands show.
     */
    public static final String HOT = "热门";

    /**
     * Lower-case pinyin without tones, syllables run together ("格力" gives "geli"); a character
     * that has no pinyin, such as a Latin letter or a digit, stays as it is, in lower case.
     */
    public static String getPinYin(String name) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder pinyin = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] readings;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                throw new IllegalStateException(e);
            }
            if (readings != null && readings.length > 0) {
                pinyin.append(readings[0]);
            } else {
                pinyin.append(Character.toLowerCase(c));
            }
        }
        return pinyin.toString();
    }

    /**
     * The section letter of a pinyin: its first letter in upper case, or HOT when it starts with
     * anything else.
     */
    public static String getFirstLetter(String pinyin) {
        if (pinyin.isEmpty()) {
            return HOT;
        }
        char c = Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : HOT;
    }
}
