/*
 * Converts Chinese text to Hanyu Pinyin with the pinyin4j library, either as full readings or as
 * one lowercase initial letter per character, and offers two checks for Chinese characters in the
 * U+4E00 to U+9FA5 block. Each conversion builds a fresh output format and walks the input one
 * char at a time. It looks up only the characters it treats as Chinese, takes the first reading
 * the library returns and copies other characters through. The converters keep no state between
 * calls, so the shared instance from getInstance holds nothing.
 */
package com.tallalix.widget.newspage.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    private static PinyinUtils utils = null;

    /**
     * Compares the raw char value with both bounds excluded, so U+4E00 (19968) and U+9FA5 (40869)
     * themselves give false, while 'a' (97) falls far below the lower bound.
     */
    public static boolean IsCharChinese(char c) {
        return (c > 19968 && c < 40869);
    }

    /**
     * Creates the single instance lazily: the unlocked null check skips the lock once the instance
     * exists, and the second check under the class lock stops two threads that both passed the
     * first check from each building one.
     */
    public static PinyinUtils getInstance() {

        if (utils == null) {
            synchronized (PinyinUtils.class) {
                if (utils == null) {
                    utils = new PinyinUtils();
                }
            }
        }
        return utils;
    }

    /**
     * Returns true if at least one character anywhere in str lies in U+4E00 to U+9FA5 inclusive,
     * so an empty sequence gives false; the pattern is compiled again on every call.
     */
    public static boolean isChinese(CharSequence str) {
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern pat = Pattern.compile(regEx);
        Matcher matcher = pat.matcher(str);
        return matcher.find();
    }

    // 汉字转换为汉语拼音首字母
    public String converterToFirstSpell(String chines) {
        String pinyinName = "";
        // A null argument throws NullPointerException here, before any format is built.
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        String p = "";
        for (int i = 0; i < nameChar.length; i++) {
            // Characters up to and including 128 are copied as they are; a character whose lookup
            // throws or finds nothing is dropped from the result.
            if (nameChar[i] > 128) {
                try {
                    String[] pys = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
                    if (pys != null && pys.length > 0) {
                        // For a character with several readings only the first is used, and only
                        // its first letter, so a character with more than one reading always gets
                        // the same initial.
                        p = pys[0];
                        pinyinName += p.charAt(0);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pinyinName += nameChar[i];
            }
        }
        return pinyinName;
    }

    // 汉字转换为汉语拼音
    public String getPingYin(String chines) {
        String pinyinName = "";

        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        // Leading and trailing whitespace is removed, but inner spaces are copied through;
        // readings are joined with no separator, so two characters give two uppercase syllables
        // run together.
        char[] nameChar = chines.trim().toCharArray();
        // The catch is outside the loop, so one failure ends the conversion and returns only the
        // part built before it. A character whose lookup finds nothing is dropped.
        try {
            for (int i = 0; i < nameChar.length; i++) {
                // The per-character regex accepts only U+4E00 to U+9FA5; anything else, including
                // other non-ASCII characters, is appended unchanged.
                if (Character.toString(nameChar[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] pys = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
                    if (pys != null && pys.length > 0) {
                        // Because WITH_V is set above, ü is written as V in the uppercase output.
                        pinyinName += pys[0];
                    }
                } else {
                    pinyinName += Character.toString(nameChar[i]);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e2) {
            e2.printStackTrace();
        }
        return pinyinName;
    }

    public String getAlpha(String key) {
        StringBuilder sb = new StringBuilder();
        char[] chs = key.toCharArray();
        HanyuPinyinOutputFormat hanyuPinyinOutputFormat = new HanyuPinyinOutputFormat();
        hanyuPinyinOutputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        hanyuPinyinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        if (chs == null || hanyuPinyinOutputFormat == null) {
            return "";
        }
        for (int i = 0; i < chs.length; ++i) {
            // Same rule as converterToFirstSpell, but the catch takes any Exception for each
            // character, so a failed lookup drops only that character and the loop goes on.
            if (chs[i] > 128) {
                try {
                    String[] strings = PinyinHelper.toHanyuPinyinStringArray(chs[i], hanyuPinyinOutputFormat);
                    if (strings != null && strings.length > 0) {
                        sb.append(strings[0].charAt(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                sb.append(chs[i]);
            }
        }

        return sb.toString();
    }
}
