/*
 * Integer resource IDs, read through Resources.getInteger; declared in descending value order.
 */
package com.tallalix.widget.moodalbum;

public final class R$integer {
    public static final int moodalbum_is_need_limit_capture=0x7f0e0001;
    public static final int moodalbum_time_line_text_size=0x7f0e0000;
}
