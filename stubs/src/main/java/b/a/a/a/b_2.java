package b.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;

/**
 * Stand-in for pinyin4j's HanyuPinyinOutputFormat under its obfuscated name; the a(...) setters
 * set case, tone and v-char on the real pinyin4j format.
 */
public class b_2 {
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public void a(a_2 caseType) {
        format.setCaseType(caseType.type);
    }

    public void a(c toneType) {
        format.setToneType(toneType.type);
    }

    public void a(d vCharType) {
        format.setVCharType(vCharType.type);
    }

    public HanyuPinyinOutputFormat format() {
        return format;
    }
}
