package b.a.a;

import b.a.a.a.b_2;
import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Stand-in for pinyin4j's PinyinHelper under its obfuscated name: a(char, format) hands on to
 * PinyinHelper.toHanyuPinyinStringArray of the real pinyin4j.
 */
public class e {
    public static String[] a(char ch, b_2 format) throws b.a.a.a.a.a_2 {
        try {
            return PinyinHelper.toHanyuPinyinStringArray(ch, format.format());
        } catch (BadHanyuPinyinOutputFormatCombination ex) {
            throw new b.a.a.a.a.a_2(ex);
        }
    }
}
