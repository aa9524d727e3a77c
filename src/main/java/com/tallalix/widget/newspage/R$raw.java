/*
 * Holds four raw resource ids; Resources.openRawResource(id) streams each file's stored bytes.
 */
package com.tallalix.widget.newspage;

public final class R$raw {
    public static final int cp = 2131165187;
    public static final int newspage_default_app = 0x7F070006;
    public static final int td = 2131165191;
    public static final int websites = 0x7F07000B;
}
