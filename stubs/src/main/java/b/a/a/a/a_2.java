package b.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;

/**
 * Stand-in for pinyin4j's HanyuPinyinCaseType under its obfuscated name; hands on to the real
 * pinyin4j (com.belerweb:pinyin4j). a = LOWERCASE, b = UPPERCASE.
 */
public class a_2 {
    public static final a_2 a = new a_2(HanyuPinyinCaseType.LOWERCASE);
    public static final a_2 b = new a_2(HanyuPinyinCaseType.UPPERCASE);

    final HanyuPinyinCaseType type;

    private a_2(HanyuPinyinCaseType type) {
        this.type = type;
    }
}
