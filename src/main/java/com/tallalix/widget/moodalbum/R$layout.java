/*
 * Layout resource IDs for LayoutInflater.inflate or setContentView; declaration order does not
 * follow value order, as 0x001d precedes 0x001c.
 */
package com.tallalix.widget.moodalbum;

public final class R$layout {
    public static final int common_dialog=0x7f03001b;
    public static final int common_preference_listview=0x7f03001d;
    public static final int common_dialog_singlechoice=0x7f03001c;
    public static final int moodalbum_widget_self=0x7f030060;
    public static final int moodalbum_edit_frame=0x7f03005f;
}
