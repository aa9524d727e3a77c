/*
 * Dimension resource IDs of type 0x7f08, passed to calls such as Resources.getDimensionPixelSize
 * to turn a size defined in XML into pixels for the current screen density. The sixteen
 * common_dialog_ constants fill the low values 0x00 to 0x0f. The seventy-five themeclub_ constants
 * fill 0x024d to 0x0297 with no gap. The list is sorted by name, so constants next to each other
 * here are often far apart by value.
 */
package com.tallalix.themeclub;

/**
 * Helper class for accessing application resources.
 */
public final class R$dimen {
    /**
     * Within common_dialog_ the value order differs from the name order: width is 0x00,
     * title_height 0x01, message_height 0x02, content_height 0x03 and this bottom_height 0x04,
     * while title_tsize and message_tsize follow at 0x05 and 0x06.
     */
    public static final int common_dialog_bottom_height=0x7f080004;
    public static final int common_dialog_bottom_margin=0x7f080007;
    public static final int common_dialog_bottom_top=0x7f08000a;
    public static final int common_dialog_content_height=0x7f080003;
    public static final int common_dialog_divide_bottom_margin=0x7f08000c;
    public static final int common_dialog_divide_top_margin=0x7f08000b;
    public static final int common_dialog_divide_width=0x7f080009;
    public static final int common_dialog_left_margin=0x7f080008;
    public static final int common_dialog_message_height=0x7f080002;
    public static final int common_dialog_message_tsize=0x7f080006;
    public static final int common_dialog_text_padding=0x7f08000d;
    public static final int common_dialog_text_paddingLeft=0x7f08000e;
    public static final int common_dialog_text_paddingRight=0x7f08000f;
    public static final int common_dialog_title_height=0x7f080001;
    public static final int common_dialog_title_tsize=0x7f080005;
    public static final int common_dialog_width=0x7f080000;
    public static final int themeclub_apply_button_h=0x7f08027a;
    public static final int themeclub_apply_button_maogin=0x7f08027c;
    public static final int themeclub_apply_button_text_size=0x7f08027b;
    /**
     * 0x7f080296 splits into package 0x7f, type 0x08 and entry 0x0296 (662). Only the entry part
     * varies between dimensions, and banner_height and banner_margin_bottom, at 0x0296 and 0x0297,
     * hold the top two values of the themeclub_ range.
     */
    public static final int themeclub_banner_height=0x7f080296;
    public static final int themeclub_banner_margin_bottom=0x7f080297;
    public static final int themeclub_big_button_h=0x7f080274;
    public static final int themeclub_big_button_w=0x7f080273;
    /**
     * At 0x024d this is the lowest themeclub_ dimension; the four themeclub_inner_navigation_
     * sizes follow it directly at 0x024e to 0x0251.
     */
    public static final int themeclub_bottom_bar_height=0x7f08024d;
    public static final int themeclub_bottom_bar_image_margin=0x7f080270;
    public static final int themeclub_bottom_bar_text_size=0x7f080275;
    public static final int themeclub_category_preview_h=0x7f080288;
    public static final int themeclub_category_preview_w=0x7f080287;
    public static final int themeclub_category_text_margin=0x7f08028b;
    public static final int themeclub_detail_brief_text_size=0x7f08026a;
    public static final int themeclub_detail_brief_top_margin=0x7f080269;
    public static final int themeclub_detail_indicator_top_margin=0x7f080268;
    public static final int themeclub_detail_intro_margin=0x7f080266;
    public static final int themeclub_detail_intro_margin_top=0x7f08026b;
    public static final int themeclub_detail_intro_text_size=0x7f080265;
    public static final int themeclub_detail_intro_top_margin=0x7f080264;
    public static final int themeclub_detail_like_top_margin=0x7f08026f;
    public static final int themeclub_detail_preview_h=0x7f080259;
    public static final int themeclub_detail_preview_left_margin=0x7f080261;
    public static final int themeclub_detail_preview_top_margin=0x7f080262;
    public static final int themeclub_detail_preview_top_padding=0x7f080267;
    public static final int themeclub_detail_preview_w=0x7f080258;
    /**
     * themeclub_min_len_for_fling, themeclub_touch_slop and this entry sit together at 0x0254 to
     * 0x0256, although the name sort spreads them across the file. Any of them read through
     * getDimensionPixelSize comes back as whole pixels, rounded, and a non-zero size gives at
     * least 1.
     */
    public static final int themeclub_drift_slop=0x7f080256;
    public static final int themeclub_error_padding=0x7f080260;
    public static final int themeclub_gridview_horizotal_spacing=0x7f08026c;
    public static final int themeclub_gridview_margin_top=0x7f08028a;
    public static final int themeclub_gridview_vertical_spacing=0x7f08026d;
    public static final int themeclub_gridview_vertical_spacing2=0x7f08026e;
    /**
     * Together with themeclub_indicator_margin at 0x0276 and themeclub_indicator_width at 0x0277,
     * this entry at 0x0278 completes a run of three indicator sizes.
     */
    public static final int themeclub_indicator_hight=0x7f080278;
    public static final int themeclub_indicator_margin=0x7f080276;
    public static final int themeclub_indicator_width=0x7f080277;
    public static final int themeclub_inner_navigation_bottom_height=0x7f080251;
    public static final int themeclub_inner_navigation_divider_height=0x7f08024f;
    public static final int themeclub_inner_navigation_height=0x7f08024e;
    public static final int themeclub_inner_navigation_text_size=0x7f080250;
    public static final int themeclub_loading_progress=0x7f080279;
    public static final int themeclub_min_len_for_fling=0x7f080254;
    public static final int themeclub_no_data_button_margin=0x7f080253;
    public static final int themeclub_no_data_tip_margin_top=0x7f080252;
    public static final int themeclub_preview_name_margin=0x7f080289;
    public static final int themeclub_progress_bar_h=0x7f080272;
    public static final int themeclub_progress_bar_w=0x7f080271;
    public static final int themeclub_resource_thumbnail_gap=0x7f080286;
    public static final int themeclub_second_title_size=0x7f08028c;
    public static final int themeclub_theme_name_size=0x7f080263;
    public static final int themeclub_theme_preview_h=0x7f08025b;
    public static final int themeclub_theme_preview_padding_left=0x7f08025e;
    public static final int themeclub_theme_preview_text_h=0x7f08025c;
    public static final int themeclub_theme_preview_text_size=0x7f08025d;
    public static final int themeclub_theme_preview_w=0x7f08025a;
    public static final int themeclub_theme_progress=0x7f08025f;
    public static final int themeclub_thumb_bottom_margin=0x7f080295;
    public static final int themeclub_thumb_left_margin=0x7f080292;
    /**
     * The thumb_preview and wide_thumb_preview sizes interleave by value: thumb h is 0x027e, wide
     * w 0x027f, wide h 0x0280 and thumb w 0x0281. So the h and w of one preview are not adjacent
     * IDs, and code must not derive one from the other by adding 1.
     */
    public static final int themeclub_thumb_preview_h=0x7f08027e;
    public static final int themeclub_thumb_preview_w=0x7f080281;
    public static final int themeclub_thumb_right_margin=0x7f080293;
    public static final int themeclub_thumb_top_margin=0x7f080294;
    public static final int themeclub_top_height=0x7f080291;
    public static final int themeclub_touch_slop=0x7f080255;
    public static final int themeclub_viewpager_margin=0x7f080257;
    public static final int themeclub_wallpaper_bottom_padding=0x7f080285;
    public static final int themeclub_wallpaper_gridview_horizotal_spacing=0x7f08027d;
    public static final int themeclub_wallpaper_loading_text_size=0x7f080290;
    /**
     * themeclub_wallpaper_preview_h, _w and _h_spacing take 0x028d, 0x028e and 0x028f in that
     * order, between themeclub_second_title_size at 0x028c and
     * themeclub_wallpaper_loading_text_size at 0x0290.
     */
    public static final int themeclub_wallpaper_preview_h=0x7f08028d;
    public static final int themeclub_wallpaper_preview_h_spacing=0x7f08028f;
    public static final int themeclub_wallpaper_preview_w=0x7f08028e;
    public static final int themeclub_wallpaper_title_size=0x7f080284;
    public static final int themeclub_wallpaper_top_h=0x7f080282;
    public static final int themeclub_wallpaper_top_paddingRight=0x7f080283;
    public static final int themeclub_wide_thumb_preview_h=0x7f080280;
    public static final int themeclub_wide_thumb_preview_w=0x7f08027f;
}
