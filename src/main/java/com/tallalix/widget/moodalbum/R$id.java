/*
 * View ID constants for findViewById or for comparing against View.getId; each must equal the
 * android:id given to a view in a layout for the lookup to find it.
 */
package com.tallalix.widget.moodalbum;

public final class R$id {
    /**
     * negativeButton is 0x020d and positiveButton is 0x020c, declared in reverse value order;
     * apart from title, the dialog ids fill 0x020a to 0x020e.
     */
    public static final int negativeButton=0x7f0c020d;
    public static final int positiveButton=0x7f0c020c;
    public static final int listview=0x7f0c020e;
    public static final int content=0x7f0c020b;
    public static final int title=0x7f0c01d6;
    public static final int message=0x7f0c020a;
    /**
     * The moodalbum ids occupy 0x0266 to 0x027a with no gaps, though not in declaration order.
     */
    public static final int camerapreviewframe=0x7f0c026f;
    public static final int cameraframe=0x7f0c0270;
    public static final int galleryframe=0x7f0c026b;
    public static final int time_line_container=0x7f0c026c;
    public static final int picture_animate_frame=0x7f0c026d;
    public static final int picture_animate=0x7f0c026e;
    public static final int edit_picture_window_frame=0x7f0c0266;
    public static final int edit_picture_frame=0x7f0c0267;
    public static final int edit_button_frame=0x7f0c0268;
    public static final int edit_picture=0x7f0c0269;
    public static final int edit_mood=0x7f0c026a;
    public static final int camera_preview=0x7f0c0271;
    public static final int take_photo_animate=0x7f0c0273;
    public static final int camera_preview_foreground=0x7f0c0272;
    public static final int open_button=0x7f0c0274;
    public static final int slide_show=0x7f0c0275;
    public static final int close_button=0x7f0c0277;
    public static final int switch_button=0x7f0c0276;
    public static final int shutter_button=0x7f0c0279;
    public static final int date=0x7f0c0278;
    public static final int info=0x7f0c027a;
}
