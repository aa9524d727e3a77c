package com.tallalix.search;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.LinkedHashSet;
import java.util.List;

/** Splits a name into PinyinUnits with the phone keypad digits (2 abc ... 9 wxyz) of each. */
public class PinyinUtil {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private PinyinUtil() {
    }

    /**
     * Appends the units of the name to units: each Chinese character is a unit of its readings,
     * each run of other characters (spaces end it) is one unit.
     */
    public static void chineseStringToPinyinUnit(String name, List<PinyinUnit> units) {
        if (name == null || units == null) {
            return;
        }
        StringBuilder run = new StringBuilder();
        int runStart = -1;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            String[] readings = readingsOf(c);
            if (readings != null) {
                addRun(units, run, runStart);
                runStart = -1;
                PinyinUnit unit = new PinyinUnit(true, i);
                for (String reading : readings) {
                    unit.getT9PinyinUnitIndex().add(new T9PinyinUnit(reading, toT9(reading)));
                }
                units.add(unit);
            } else if (c == ' ') {
                addRun(units, run, runStart);
                runStart = -1;
            } else {
                if (runStart < 0) {
                    runStart = i;
                }
                run.append(c);
            }
        }
        addRun(units, run, runStart);
    }

    private static void addRun(List<PinyinUnit> units, StringBuilder run, int start) {
        if (run.length() > 0) {
            PinyinUnit unit = new PinyinUnit(false, start);
            String text = run.toString().toLowerCase();
            unit.getT9PinyinUnitIndex().add(new T9PinyinUnit(text, toT9(text)));
            units.add(unit);
            run.setLength(0);
        }
    }

    /** The distinct toneless readings of a Chinese character, null for any other character. */
    private static String[] readingsOf(char c) {
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
            return null;
        }
        try {
            String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (all == null || all.length == 0) {
                return null;
            }
            return new LinkedHashSet<String>(java.util.Arrays.asList(all)).toArray(new String[0]);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }

    /** The keypad digits of the text: letters by their key, other characters unchanged. */
    static String toT9(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = Character.toLowerCase(text.charAt(i));
            if (c >= 'a' && c <= 'z') {
                sb.append("22233344455566677778889999".charAt(c - 'a'));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
