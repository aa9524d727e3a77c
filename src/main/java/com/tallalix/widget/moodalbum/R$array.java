/*
 * Array resource IDs to pass to Resources methods such as getIntArray, getStringArray or
 * obtainTypedArray. The right method depends on how each array is declared in the resources, and
 * these constants do not record that.
 */
package com.tallalix.widget.moodalbum;

public final class R$array {
    public static final int moodalbum_time_line_path_x=0x7f0b0004;
    public static final int moodalbum_time_line_path_y=0x7f0b0005;
    public static final int moodalbum_time_path_contain_points=0x7f0b0006;
    public static final int moodalbum_time_path_offset_down=0x7f0b0007;
    public static final int moodalbum_time_path_offset_up=0x7f0b0008;
    public static final int moodalbum_time_photo_offset_x=0x7f0b0009;
    public static final int moodalbum_time_photo_offset_y=0x7f0b000a;
    public static final int moodalbum_time_default_photo_offset=0x7f0b000b;
}
