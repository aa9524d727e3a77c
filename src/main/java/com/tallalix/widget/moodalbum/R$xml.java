/*
 * XML resource IDs, each readable as a parser via Resources.getXml.
 */
package com.tallalix.widget.moodalbum;

public final class R$xml {
    public static final int moodalbum_ninebg=0x7f06000e;
    public static final int moodalbum_private_info=0x7f06000f;
    public static final int moodalbum_widget_info=0x7f060010;
}
