/*
 * Gives each color resource an int ID for lookups such as Resources.getColor. The IDs are not
 * colors: passing one straight to a method that takes an ARGB int, such as
 * TextView.setTextColor(int), paints whatever color those bits form instead of the resource's
 * color. Each field is a compile-time constant, so javac copies its value into the classes that
 * use it, and a changed value reaches them only after they are recompiled.
 */
package com.tallalix.sc.call.phone.mark;

public final class R$color {
    /**
     * The c_ entries take the unbroken run 2131558419 to 2131558470, one value per field in the
     * listed order, 52 in all. The next value declared in this class is 2131558493.
     */
    public static final int c_app_null_color = 2131558419;
    public static final int c_app_size_color = 2131558420;
    public static final int c_background_color = 2131558421;
    public static final int c_background_tab_pressed = 2131558422;
    /**
     * The hex digits in names like c_color_1d1d1d are only part of the identifier. The color
     * itself is defined in the resource files, so the field tells nothing about the value that
     * getColor returns.
     */
    public static final int c_color_1d1d1d = 2131558423;
    public static final int c_color_21a63b = 2131558424;
    public static final int c_color_55ccbe = 2131558425;
    public static final int c_color_939393 = 2131558426;
    public static final int c_divider_color = 2131558427;
    public static final int c_expand_color = 2131558428;
    public static final int c_expand_view_bg_color = 2131558429;
    public static final int c_fold_normal = 2131558430;
    public static final int c_get_app_list_text_color = 2131558431;
    public static final int c_layout_head_backgroud_color = 2131558432;
    public static final int c_layout_head_home_select_color = 2131558433;
    public static final int c_layout_head_tab_color = 2131558434;
    public static final int c_layout_head_title_color = 2131558435;
    public static final int c_listview_item_color = 2131558436;
    public static final int c_main_activity_bg = 2131558437;
    public static final int c_main_red = 2131558438;
    public static final int c_operate_color = 2131558439;
    public static final int c_pager_sliding_tab_strip_background_pressed = 2131558440;
    public static final int c_pop_menu_backgroud_color = 2131558441;
    public static final int c_rippel_color = 2131558442;
    public static final int c_sort_name_color = 2131558443;
    public static final int c_status_bar_transparent_color = 2131558444;
    public static final int c_status_bar_transparent_guide1_color = 2131558445;
    public static final int c_status_bar_transparent_guide2_color = 2131558446;
    public static final int c_status_bar_transparent_guide3_color = 2131558447;
    /**
     * The nine c_status_bar_transparent_mark_ colors are sorted by name, so they do not appear in
     * zero-to-eight order. The suffixes are spelled forth and eight, and a search has to use those
     * spellings.
     */
    public static final int c_status_bar_transparent_mark_eight_color = 2131558448;
    public static final int c_status_bar_transparent_mark_fifth_color = 2131558449;
    public static final int c_status_bar_transparent_mark_first_color = 2131558450;
    public static final int c_status_bar_transparent_mark_forth_color = 2131558451;
    public static final int c_status_bar_transparent_mark_second_color = 2131558452;
    public static final int c_status_bar_transparent_mark_seventh_color = 2131558453;
    public static final int c_status_bar_transparent_mark_sixth_color = 2131558454;
    public static final int c_status_bar_transparent_mark_third_color = 2131558455;
    public static final int c_status_bar_transparent_mark_zero_color = 2131558456;
    public static final int c_status_bar_transparent_red_color = 2131558457;
    public static final int c_status_bar_transparent_security_color = 2131558458;
    public static final int c_status_bar_transparent_security_red_color = 2131558459;
    public static final int c_summary_color = 2131558460;
    public static final int c_tab_color = 2131558461;
    public static final int c_tab_split_color = 2131558462;
    public static final int c_tab_text_color_normal = 2131558463;
    public static final int c_tab_text_color_selected = 2131558464;
    public static final int c_tab_under_line_color = 2131558465;
    public static final int c_title_bar_select_color = 2131558466;
    public static final int c_title_bar_transparent_color = 2131558467;
    public static final int c_transparent = 2131558468;
    public static final int c_transparent_select = 2131558469;
    public static final int c_white = 2131558470;
    /**
     * The cpm_ colors run from 2131558493 to 2131558512 without gaps. Six of them end in agent,
     * expressage, molest, sales, swindle and takeout, the same six words that name drawables in
     * R$drawable and strings in R$string.
     */
    public static final int cpm_color_agent = 2131558493;
    public static final int cpm_color_bg = 2131558494;
    public static final int cpm_color_btn_normal = 2131558495;
    public static final int cpm_color_btn_press = 2131558496;
    public static final int cpm_color_expressage = 2131558497;
    public static final int cpm_color_molest = 2131558498;
    public static final int cpm_color_my_list_bg = 2131558499;
    public static final int cpm_color_my_word_normal = 2131558500;
    public static final int cpm_color_my_word_press = 2131558501;
    public static final int cpm_color_phone_bg = 2131558502;
    public static final int cpm_color_sales = 2131558503;
    public static final int cpm_color_swindle = 2131558504;
    public static final int cpm_color_takeout = 2131558505;
    /**
     * c_transparent and cpm_color_transparent have different IDs, so changing one resource leaves
     * the views that use the other untouched.
     */
    public static final int cpm_color_transparent = 2131558506;
    public static final int cpm_color_word = 2131558507;
    public static final int cpm_color_word_num = 2131558508;
    public static final int cpm_num_color = 2131558509;
    public static final int cpm_textitemdate_color = 2131558510;
    public static final int cpm_title_text_color = 2131558511;
    public static final int cpm_transfer = 2131558512;
}
