package b.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Stand-in for pinyin4j's HanyuPinyinVCharType under its obfuscated name; hands on to the real
 * pinyin4j. a = WITH_U_AND_COLON, b = WITH_V, c = WITH_U_UNICODE.
 */
public class d {
    public static final d a = new d(HanyuPinyinVCharType.WITH_U_AND_COLON);
    public static final d b = new d(HanyuPinyinVCharType.WITH_V);
    public static final d c = new d(HanyuPinyinVCharType.WITH_U_UNICODE);

    final HanyuPinyinVCharType type;

    private d(HanyuPinyinVCharType type) {
        this.type = type;
    }
}
