/*
 * String resource IDs for Context.getString or Resources.getString, including the overload that
 * takes format arguments. The constants carry no text; the text and any placeholders live in the
 * resource table, so a caller must pass at least as many arguments as the entry's placeholders, or
 * String.format throws. Entries fill 0x006b to 0x0086 with no gaps, but out of declaration order.
 */
package com.tallalix.widget.moodalbum;

public final class R$string {
    public static final int moodalbum_app_name=0x7f0d0071;
    public static final int moodalbum_camera_error_title=0x7f0d0072;
    public static final int moodalbum_close=0x7f0d0073;
    public static final int moodalbum_switch=0x7f0d0074;
    public static final int moodalbum_no_storage=0x7f0d0075;
    public static final int moodalbum_internal_external_no_enough_space=0x7f0d0076;
    public static final int moodalbum_internal_no_enough_space=0x7f0d0077;
    public static final int moodalbum_external_to_internal=0x7f0d0078;
    public static final int moodalbum_internal_low_storage_space=0x7f0d007c;
    public static final int moodalbum_edit=0x7f0d007d;
    public static final int moodalbum_delete=0x7f0d007e;
    public static final int moodalbum_cancel=0x7f0d007f;
    public static final int moodalbum_ok=0x7f0d0080;
    public static final int moodalbum_timeline_hint=0x7f0d0082;
    public static final int moodalbum_confirm_delete=0x7f0d0083;
    public static final int moodalbum_confirm_delete_ok=0x7f0d0084;
    public static final int moodalbum_edit_mood_hint=0x7f0d0081;
    public static final int moodalbum_internal_to_external=0x7f0d0079;
    public static final int moodalbum_internal_to_external_camera=0x7f0d007a;
    public static final int moodalbum_external_to_internal_camera=0x7f0d007b;
    public static final int moodalbum_picture_not_exist=0x7f0d0085;
    public static final int moodalbum_camera_in_use=0x7f0d0086;
    /**
     * These three sit at 0x006e to 0x0070, below app_name at 0x0071, and share their suffixes with
     * the R$attr dockIntent names; nothing here links the two sets.
     */
    public static final int moodalbum_dockIntent1=0x7f0d006e;
    public static final int moodalbum_dockIntent2=0x7f0d006f;
    public static final int moodalbum_dockIntent3=0x7f0d0070;
    public static final int moodalbum_image_file_name_format=0x7f0d006b;
    public static final int moodalbum_date=0x7f0d006c;
    public static final int moodalbum_image_bucket_name=0x7f0d006d;
}
