/*
 * Dimension resource IDs, each passed to Resources.getDimension, getDimensionPixelSize or
 * getDimensionPixelOffset, which convert the stored size to pixels using the device's display
 * metrics. The constants hold no sizes themselves; each only names an entry, so code that needs
 * one of these lengths must read it through Resources at run time. All share the 0x7f08 prefix,
 * the package and type bytes of the standard Android resource ID layout, and differ only in the
 * low 16-bit entry number. An ID with no matching entry makes these lookups throw
 * Resources.NotFoundException.
 */
package com.tallalix.widget.moodalbum;

public final class R$dimen {
    /**
     * The common_dialog entries take 0x0000 to 0x000f one by one and in declaration order, unlike
     * several runs further down.
     */
    public static final int common_dialog_width=0x7f080000;
    public static final int common_dialog_title_height=0x7f080001;
    public static final int common_dialog_message_height=0x7f080002;
    public static final int common_dialog_content_height=0x7f080003;
    public static final int common_dialog_bottom_height=0x7f080004;
    public static final int common_dialog_title_tsize=0x7f080005;
    public static final int common_dialog_message_tsize=0x7f080006;
    public static final int common_dialog_bottom_margin=0x7f080007;
    public static final int common_dialog_left_margin=0x7f080008;
    public static final int common_dialog_divide_width=0x7f080009;
    public static final int common_dialog_bottom_top=0x7f08000a;
    public static final int common_dialog_divide_top_margin=0x7f08000b;
    public static final int common_dialog_divide_bottom_margin=0x7f08000c;
    public static final int common_dialog_text_padding=0x7f08000d;
    public static final int common_dialog_text_paddingLeft=0x7f08000e;
    public static final int common_dialog_text_paddingRight=0x7f08000f;
    /**
     * The entry number jumps from 0x000f to 0x00bf here, and no name in this class takes the
     * numbers between. Code must not treat the IDs as contiguous or step from one to the next by
     * adding one.
     */
    public static final int moodalbum_min_width=0x7f0800bf;
    public static final int moodalbum_min_height=0x7f0800c0;
    public static final int moodalbum_camera_frame_height=0x7f0800c1;
    public static final int moodalbum_camera_preview_bottom_margin=0x7f0800c2;
    public static final int moodalbum_take_picture_bottom_margin=0x7f0800c3;
    public static final int moodalbum_close_button_top_margin=0x7f0800c4;
    public static final int moodalbum_close_button_right_margin=0x7f0800c5;
    public static final int moodalbum_close_button_width=0x7f0800c6;
    public static final int moodalbum_close_button_height=0x7f0800c7;
    public static final int moodalbum_close_button_textsize=0x7f0800c8;
    public static final int moodalbum_slide_show_right_margin=0x7f0800c9;
    public static final int moodalbum_slide_show_bottom_margin=0x7f0800ca;
    public static final int moodalbum_date_bottom_margin=0x7f0800cb;
    public static final int moodalbum_info_margin=0x7f0800cc;
    public static final int moodalbum_info_margin_bottom=0x7f0800cd;
    public static final int moodalbum_info_area_left_margin=0x7f0800ce;
    public static final int moodalbum_info_area_right_margin=0x7f0800cf;
    public static final int moodalbum_info_text_size=0x7f0800d0;
    public static final int moodalbum_info_area_left_padding=0x7f0800d1;
    public static final int moodalbum_info_area_right_padding=0x7f0800d2;
    public static final int moodalbum_picture_top_padding=0x7f0800d3;
    public static final int moodalbum_picture_bottom_padding=0x7f0800d4;
    public static final int moodalbum_picture_frame_height=0x7f0800d5;
    public static final int moodalbum_picture_date_size=0x7f0800d6;
    public static final int moodalbum_picture_left_padding=0x7f0800d7;
    public static final int moodalbum_picture_right_padding=0x7f0800d8;
    public static final int moodalbum_timeline_area_left_padding=0x7f0800d9;
    public static final int moodalbum_timeline_area_right_padding=0x7f0800da;
    public static final int moodalbum_timeline_area_left_margin=0x7f0800db;
    public static final int moodalbum_timeline_area_right_margin=0x7f0800dc;
    public static final int moodalbum_edit_picture_frame_height=0x7f0800dd;
    public static final int moodalbum_edit_button_frame_height=0x7f0800de;
    public static final int moodalbum_edit_button_frame_leftmargin=0x7f0800df;
    public static final int moodalbum_edit_button_frame_rightmargin=0x7f0800e0;
    public static final int moodalbum_button_tsize=0x7f0800e1;
    public static final int moodalbum_edit_text_bottom_margin=0x7f0800e2;
    public static final int moodalbum_edit_button_width=0x7f0800e3;
    public static final int moodalbum_edit_button_height=0x7f0800e4;
    /**
     * Declared out of numeric order: 0x00e8 sits between 0x00e4 above and 0x00e5 below, and the
     * next three names take 0x00e5 to 0x00e7. Lookups go by value, so the position has no effect,
     * but anyone scanning the list for the next free number can be misled.
     */
    public static final int moodalbum_picture_bottom_margin=0x7f0800e8;
    public static final int moodalbum_image_view_padding_small=0x7f0800e5;
    public static final int moodalbum_image_view_padding_large=0x7f0800e6;
    public static final int moodalbum_mood_text_size=0x7f0800e7;
    /**
     * From 0x00e9 the entries rise one by one to 0x00fd, then the last four names swap in pairs.
     */
    public static final int moodalbum_mood_internal_line=0x7f0800e9;
    public static final int moodalbum_edit_text_height=0x7f0800ea;
    public static final int moodalbum_edit_text_padding_left=0x7f0800eb;
    public static final int moodalbum_edit_text_padding_right=0x7f0800ec;
    public static final int moodalbum_edit_text_margin_left=0x7f0800ed;
    public static final int moodalbum_edit_text_margin_right=0x7f0800ee;
    public static final int moodalbum_edit_text_width=0x7f0800ef;
    public static final int moodalbum_edit_picture_margin_left=0x7f0800f0;
    public static final int moodalbum_edit_picture_margin_right=0x7f0800f1;
    public static final int moodalbum_picture_frame_position_y_adjust=0x7f0800f2;
    public static final int moodalbum_edit_frame_position_y_adjust=0x7f0800f3;
    public static final int moodalbum_timeline_margin_Top=0x7f0800f4;
    public static final int moodalbum_timeline_height=0x7f0800f5;
    public static final int moodalbum_timeline_image_view_width=0x7f0800f6;
    public static final int moodalbum_timeline_image_view_height=0x7f0800f7;
    public static final int moodalbum_timeline_path_start_x=0x7f0800f8;
    public static final int moodalbum_timeline_text_offset_x=0x7f0800f9;
    public static final int moodalbum_timeline_offset_x=0x7f0800fa;
    public static final int moodalbum_timeline_hint_text_size=0x7f0800fb;
    public static final int moodalbum_timeline_hint_default_x=0x7f0800fc;
    public static final int moodalbum_timeline_hint_default_y=0x7f0800fd;
    /**
     * Stroke width takes 0x00ff, while the hint text offset declared after it takes 0x00fe.
     */
    public static final int moodalbum_timeline_path_stroke_width=0x7f0800ff;
    public static final int moodalbum_timeline_hint_text_offset=0x7f0800fe;
    /**
     * Same swap as above, with 0x0101 before 0x0100; 0x0101 is the largest entry number in this
     * class, past the 0x00ff boundary yet well inside the 16-bit entry field.
     */
    public static final int moodalbum_timeline_scroller_offset_y=0x7f080101;
    public static final int moodalbum_timeline_hint_text_scroller_offset=0x7f080100;
}
