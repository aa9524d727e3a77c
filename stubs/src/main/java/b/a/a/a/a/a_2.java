package b.a.a.a.a;

/**
 * Stand-in for pinyin4j's BadHanyuPinyinOutputFormatCombination under its obfuscated name.
 */
public class a_2 extends Exception {
    public a_2(Throwable cause) {
        super(cause);
    }
}
