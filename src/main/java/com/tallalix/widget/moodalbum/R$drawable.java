/*
 * Drawable resource IDs, to pass to Resources.getDrawable, ImageView.setImageResource or
 * View.setBackgroundResource. Each constant only names an entry; the image or selector it stands
 * for lives in the resource table. All share the 0x7f02 prefix and differ in the low 16-bit entry
 * number, so two equal values would make one name fetch the other's drawable.
 */
package com.tallalix.widget.moodalbum;

public final class R$drawable {
    /**
     * The two default_hint entries, 0x0240 and 0x0241, are declared first although the common and
     * alert_dialog entries below have lower numbers; order here has no effect on lookups.
     */
    public static final int moodalbum_default_hint_0=0x7f020240;
    public static final int moodalbum_default_hint_1=0x7f020241;
    public static final int common_setting_btn_selector=0x7f0200a2;
    /**
     * The alert_dialog entries run from 0x0003 to 0x000d one by one, each button group giving its
     * plain name and then its _normal and _press names.
     */
    public static final int alert_dialog_background=0x7f020003;
    public static final int alert_dialog_button=0x7f020004;
    public static final int alert_dialog_button_normal=0x7f020005;
    public static final int alert_dialog_button_press=0x7f020006;
    public static final int alert_dialog_left_button=0x7f020007;
    public static final int alert_dialog_left_button_normal=0x7f020008;
    public static final int alert_dialog_left_button_press=0x7f020009;
    public static final int alert_dialog_right_button=0x7f02000a;
    public static final int alert_dialog_right_button_normal=0x7f02000b;
    public static final int alert_dialog_right_button_press=0x7f02000c;
    public static final int alert_dialog_title_bar=0x7f02000d;
    /**
     * Entries resume at 0x0235 and climb one by one to 0x0256, except that 0x0240 and 0x0241
     * belong to the default_hint names declared above.
     */
    public static final int moodalbum_btn_camera_shutter_holo=0x7f020235;
    public static final int moodalbum_btn_camera_shutter_pressed_holo=0x7f020236;
    public static final int moodalbum_btn_close_camera=0x7f020237;
    public static final int moodalbum_btn_open_camera=0x7f020238;
    public static final int moodalbum_btn_shutter=0x7f020239;
    public static final int moodalbum_btn_slide_show=0x7f02023a;
    public static final int moodalbum_button_medium=0x7f02023b;
    public static final int moodalbum_camera_preview_fg=0x7f02023c;
    public static final int moodalbum_camera_preview_frame=0x7f02023d;
    public static final int moodalbum_close_camera=0x7f02023e;
    public static final int moodalbum_close_camera_pressed=0x7f02023f;
    public static final int moodalbum_edit_button=0x7f020242;
    public static final int moodalbum_edit_button_normal=0x7f020243;
    public static final int moodalbum_edit_button_pressed=0x7f020244;
    public static final int moodalbum_ic_moodalbum=0x7f020245;
    public static final int moodalbum_info_bg=0x7f020246;
    public static final int moodalbum_open_camera=0x7f020247;
    public static final int moodalbum_open_camera_pressed=0x7f020248;
    public static final int moodalbum_picture_bg=0x7f020249;
    public static final int moodalbum_preview=0x7f02024a;
    public static final int moodalbum_private_icon=0x7f02024b;
    public static final int moodalbum_private_icon_focus=0x7f02024c;
    public static final int moodalbum_slide_show=0x7f02024d;
    public static final int moodalbum_slide_show_pressed=0x7f02024e;
    public static final int moodalbum_take_background=0x7f02024f;
    public static final int moodalbum_time_line=0x7f020250;
    public static final int moodalbum_time_line_big_point=0x7f020251;
    public static final int moodalbum_time_line_photo1=0x7f020252;
    public static final int moodalbum_time_line_photo2=0x7f020253;
    public static final int moodalbum_time_line_photo3=0x7f020254;
    public static final int moodalbum_time_line_small_point=0x7f020255;
    public static final int moodalbum_timelint_default=0x7f020256;
    public static final int moodalbum_timelint_hint_default=0x7f020257;
    /**
     * The last two are swapped, 0x048f before 0x048e, and both lie far past 0x0256, so the entries
     * are not contiguous.
     */
    public static final int moodalbum_edit_background=0x7f02048f;
    public static final int moodalbum_transparent=0x7f02048e;
}
