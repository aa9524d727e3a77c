/*
 * Holds a table of named int identifiers, so other code can pick a value by naming a field rather
 * than writing the bare number. Every member is a public static final int. Most fields take their
 * value in the declaration, while a set of sc_ fields are declared without one and get their
 * values in the static block at the end. Names are grouped by prefix, and within each group shown
 * the values rise by one in the order the names sort, with jumps between groups. There are no
 * methods and no mutable state, so there is no call order to keep: a value is read simply by
 * naming its field.
 */
package com.obtezo.security.lite;

/**
 * Declared final, so it can't be subclassed. It declares no constructor, so Java supplies a public
 * no-argument one, but every member is static and an instance would carry no state of its own.
 * Because the fields are final, no code can reassign any value after class initialization.
 */
public final class DrawableIds {
    /**
     * The c_ group starts here at 0x7f02001e and climbs by one per entry in name order, so
     * c_arrow_right is 0x7f02001f and c_autorun_hint is 0x7f020020. A value declared with a
     * constant initializer, as here, is a compile-time constant, so a class that reads it gets the
     * number copied into its own bytecode.
     */
    public static final int c_above_shadow = 0x7f02001e;
    public static final int c_arrow_right = 0x7f02001f;
    public static final int c_autorun_hint = 0x7f020020;
    /**
     * A compile-time constant such as c_back (0x7f020021) can be used as a switch case label.
     * Changing its value here does not change classes already compiled against it; they keep the
     * old number until they are recompiled.
     */
    public static final int c_back = 0x7f020021;
    public static final int c_below_shadow = 0x7f020022;
    /**
     * Plain and _press variants sit side by side only because their names sort together.
     * c_btn_cancel_bg is 0x7f020023 and c_btn_cancel_bg_press is 0x7f020024, since the shorter
     * name sorts first.
     */
    public static final int c_btn_cancel_bg = 0x7f020023;
    public static final int c_btn_cancel_bg_press = 0x7f020024;
    public static final int c_btn_disable_bg = 0x7f020025;
    public static final int c_btn_disable_bg_state = 0x7f020026;
    public static final int c_btn_divider_white_bg = 0x7f020027;
    public static final int c_btn_enable_bg = 0x7f020028;
    public static final int c_btn_enable_bg_press = 0x7f020029;
    public static final int c_btn_enable_bg_state = 0x7f02002a;
    public static final int c_btn_enable_red_bg = 0x7f02002b;
    public static final int c_btn_enable_red_bg_press = 0x7f02002c;
    public static final int c_btn_enable_red_bg_state = 0x7f02002d;
    public static final int c_btn_white_bg = 0x7f02002e;
    public static final int c_checkbox_cancel = 0x7f02002f;
    public static final int c_checkbox_disable = 0x7f020030;
    public static final int c_checkbox_drawable = 0x7f020031;
    public static final int c_checkbox_enable = 0x7f020032;
    public static final int c_checkbox_off = 0x7f020033;
    public static final int c_checkbox_on = 0x7f020034;
    public static final int c_checkbox_state = 0x7f020035;
    /**
     * This entry comes after c_checkbox_state (0x7f020035) because "chex" sorts after "chec",
     * giving 0x7f020036. The placement follows spelling, not meaning.
     */
    public static final int c_chextbox_check_state = 0x7f020036;
    public static final int c_corner_list_item_down_bg = 0x7f020037;
    public static final int c_corner_list_item_head_bg = 0x7f020038;
    public static final int c_corner_list_item_middle_bg = 0x7f020039;
    public static final int c_corner_list_item_s_corner_bg = 0x7f02003a;
    public static final int c_corner_list_item_s_right_angle_bg = 0x7f02003b;
    public static final int c_corner_list_item_single_bg = 0x7f02003c;
    public static final int c_dialog_left = 0x7f02003d;
    public static final int c_dialog_left_press = 0x7f02003e;
    public static final int c_dialog_right = 0x7f02003f;
    public static final int c_dialog_right_press = 0x7f020040;
    public static final int c_dialog_right_selector = 0x7f020041;
    /**
     * Follows c_dialog_right_selector (0x7f020041) because "dialoh" sorts after "dialog". As a
     * result, the left and right selector pair is not adjacent in value.
     */
    public static final int c_dialoh_left_selector = 0x7f020042;
    public static final int c_ic_launcher = 0x7f020043;
    public static final int c_img_list_divide_normal = 0x7f020044;
    public static final int c_img_toast = 0x7f020045;
    public static final int c_img_toast_bg = 0x7f020046;
    public static final int c_l_box_bg = 0x7f020047;
    public static final int c_l_buttoon_green = 0x7f020048;
    public static final int c_l_buttoon_white = 0x7f020049;
    public static final int c_l_green = 0x7f02004a;
    public static final int c_l_green_press = 0x7f02004b;
    public static final int c_l_white = 0x7f02004c;
    public static final int c_l_white_press = 0x7f02004d;
    
    /**
     * Sorts after c_l_white_press (0x7f02004d) because '_' (0x5F) comes before 'i' (0x69) in
     * ASCII, so "c_l_" precedes "c_li" and this value is 0x7f02004e.
     */
    public static final int c_list_item_down = 0x7f02004e;
    public static final int c_list_item_head = 0x7f02004f;
    public static final int c_list_item_middle = 0x7f020050;
    public static final int c_list_item_s_corner = 0x7f020051;
    public static final int c_list_item_s_right_angle = 0x7f020052;
    public static final int c_list_item_single = 0x7f020053;
    public static final int c_listview_bg = 0x7f020054;
    public static final int c_listview_bg_press = 0x7f020055;
    public static final int c_listview_bg_state = 0x7f020056;
    public static final int c_listview_bottom = 0x7f020057;
    public static final int c_listview_bottom_press = 0x7f020058;
    public static final int c_listview_bottom_state = 0x7f020059;
    public static final int c_listview_bottom_underline = 0x7f02005a;
    public static final int c_listview_divider = 0x7f02005b;
    public static final int c_listview_middle = 0x7f02005c;
    public static final int c_listview_middle_color_focus = 0x7f02005d;
    public static final int c_listview_middle_no_underline = 0x7f02005e;
    public static final int c_listview_middle_no_underline_press = 0x7f02005f;
    public static final int c_listview_middle_normal = 0x7f020060;
    public static final int c_listview_middle_state = 0x7f020061;
    public static final int c_listview_middle_underline = 0x7f020062;
    public static final int c_listview_press_corner = 0x7f020063;
    public static final int c_listview_top = 0x7f020064;
    public static final int c_listview_top_no_underline = 0x7f020065;
    public static final int c_listview_top_no_underline_press = 0x7f020066;
    public static final int c_listview_top_no_underline_press_corner = 0x7f020067;
    public static final int c_listview_top_state = 0x7f020068;
    /**
     * c_loading (0x7f020069) follows the last c_listview_ entry (0x7f020068) because "li" sorts
     * before "lo". The c_loading_ variants come before c_loading_small because "loading_f"
     * precedes "loading_s".
     */
    public static final int c_loading = 0x7f020069;
    public static final int c_loading_funnel = 0x7f02006a;
    public static final int c_loading_funnel_small = 0x7f02006b;
    public static final int c_loading_small = 0x7f02006c;
    public static final int c_menu = 0x7f02006d;
    public static final int c_notification = 0x7f02006e;
    public static final int c_pager_sliding_tab_strip_background = 0x7f02006f;
    public static final int c_safe_icon = 0x7f020070;
    
    public static final int c_selector_switch_slider = 0x7f020071;
    public static final int c_selector_switch_state = 0x7f020072;
    public static final int c_selector_switch_state_blue = 0x7f020073;
    public static final int c_selector_switch_state_gray = 0x7f020074;
    public static final int c_setting = 0x7f020075;
    public static final int c_state_above = 0x7f020076;
    public static final int c_state_bottom = 0x7f020077;
    
    public static final int c_switch_frame = 0x7f020078;
    public static final int c_switch_slider_disable = 0x7f020079;
    public static final int c_switch_slider_normal = 0x7f02007a;
    public static final int c_switch_slider_normal_bak = 0x7f02007b;
    public static final int c_switch_state_blue = 0x7f02007c;
    public static final int c_switch_state_disable = 0x7f02007d;
    public static final int c_switch_state_disable_blue = 0x7f02007e;
    public static final int c_switch_state_disable_gray = 0x7f02007f;
    public static final int c_switch_state_gray = 0x7f020080;
    public static final int c_switch_state_mask = 0x7f020081;
    public static final int c_switch_state_normal = 0x7f020082;
    
    public static final int c_tip_box = 0x7f020083;
    public static final int c_tip_button_left_normal = 0x7f020084;
    public static final int c_tip_button_left_pressed = 0x7f020085;
    public static final int c_tip_button_left_style = 0x7f020086;
    public static final int c_tip_button_right_normal = 0x7f020087;
    public static final int c_tip_button_right_pressed = 0x7f020088;
    public static final int c_tip_button_right_style = 0x7f020089;
    public static final int c_tip_cb_normal = 0x7f02008a;
    public static final int c_tip_cb_pressed = 0x7f02008b;
    public static final int c_tip_check_box_style = 0x7f02008c;
    public static final int c_title_bar_bg = 0x7f02008d;
    public static final int c_title_bar_selector_background = 0x7f02008e;
    
    /**
     * The cpm group begins at 0x7f0200cd, not at 0x7f02008f, the number after
     * c_title_bar_selector_background (0x7f02008e). A value in one group therefore can't be
     * derived from the size of an earlier group.
     */
    public static final int cpm_background_circle = 0x7f0200cd;
    public static final int cpm_barcolor = 0x7f0200ce;
    public static final int cpm_bg1 = 0x7f0200cf;
    public static final int cpm_bg2 = 0x7f0200d0;
    public static final int cpm_bg3 = 0x7f0200d1;
    public static final int cpm_bg4 = 0x7f0200d2;
    public static final int cpm_bg5 = 0x7f0200d3;
    public static final int cpm_bg6 = 0x7f0200d4;
    public static final int cpm_bg7 = 0x7f0200d5;
    public static final int cpm_bg8 = 0x7f0200d6;
    /**
     * cpm_bg8 (0x7f0200d6) sorts before cpm_bg_agent (0x7f0200d7) because the digit '8' comes
     * before '_' in ASCII.
     */
    public static final int cpm_bg_agent = 0x7f0200d7;
    public static final int cpm_bg_expressage = 0x7f0200d8;
    public static final int cpm_bg_floating = 0x7f0200d9;
    public static final int cpm_bg_molest = 0x7f0200da;
    public static final int cpm_bg_null = 0x7f0200db;
    public static final int cpm_bg_sales = 0x7f0200dc;
    public static final int cpm_bg_swindle = 0x7f0200dd;
    public static final int cpm_bg_takeout = 0x7f0200de;
    public static final int cpm_btn_selector = 0x7f0200df;
    public static final int cpm_dialog_img_agent = 0x7f0200e0;
    public static final int cpm_dialog_img_agent_pressed = 0x7f0200e1;
    public static final int cpm_dialog_img_expressage = 0x7f0200e2;
    public static final int cpm_dialog_img_expressage_pressed = 0x7f0200e3;
    public static final int cpm_dialog_img_molest = 0x7f0200e4;
    public static final int cpm_dialog_img_molest_pressed = 0x7f0200e5;
    public static final int cpm_dialog_img_sales = 0x7f0200e6;
    public static final int cpm_dialog_img_sales_pressed = 0x7f0200e7;
    public static final int cpm_dialog_img_swindle = 0x7f0200e8;
    public static final int cpm_dialog_img_swindle_pressed = 0x7f0200e9;
    public static final int cpm_dialog_img_takeout = 0x7f0200ea;
    public static final int cpm_dialog_img_takeout_pressed = 0x7f0200eb;
    public static final int cpm_divider = 0x7f0200ec;
    public static final int cpm_h = 0x7f0200ed;
    public static final int cpm_hand = 0x7f0200ee;
    public static final int cpm_icon = 0x7f0200ef;
    public static final int cpm_img_agent = 0x7f0200f0;
    public static final int cpm_img_air = 0x7f0200f1;
    public static final int cpm_img_bg = 0x7f0200f2;
    public static final int cpm_img_blow_line = 0x7f0200f3;
    public static final int cpm_img_cloud_bottom = 0x7f0200f4;
    public static final int cpm_img_cloud_top = 0x7f0200f5;
    public static final int cpm_img_delete = 0x7f0200f6;
    public static final int cpm_img_expandle_circle = 0x7f0200f7;
    public static final int cpm_img_expressage = 0x7f0200f8;
    public static final int cpm_img_flame = 0x7f0200f9;
    public static final int cpm_img_floating = 0x7f0200fa;
    public static final int cpm_img_floating_agent = 0x7f0200fb;
    public static final int cpm_img_floating_express = 0x7f0200fc;
    public static final int cpm_img_floating_molest = 0x7f0200fd;
    public static final int cpm_img_floating_sales = 0x7f0200fe;
    public static final int cpm_img_floating_swindle = 0x7f0200ff;
    public static final int cpm_img_floating_takeout = 0x7f020100;
    public static final int cpm_img_h = 0x7f020101;
    public static final int cpm_img_horline = 0x7f020102;
    public static final int cpm_img_inside_circle = 0x7f020103;
    public static final int cpm_img_inside_circle2 = 0x7f020104;
    public static final int cpm_img_inside_circle3 = 0x7f020105;
    public static final int cpm_img_inside_circle4 = 0x7f020106;
    public static final int cpm_img_meteor = 0x7f020107;
    public static final int cpm_img_molest = 0x7f020108;
    public static final int cpm_img_outside_circle = 0x7f020109;
    public static final int cpm_img_outside_circle2 = 0x7f02010a;
    public static final int cpm_img_outside_circle3 = 0x7f02010b;
    public static final int cpm_img_outside_circle4 = 0x7f02010c;
    public static final int cpm_img_plane = 0x7f02010d;
    public static final int cpm_img_power = 0x7f02010e;
    public static final int cpm_img_powerbottom = 0x7f02010f;
    public static final int cpm_img_pull_nomal = 0x7f020110;
    public static final int cpm_img_pull_press = 0x7f020111;
    public static final int cpm_img_ray = 0x7f020112;
    public static final int cpm_img_ray_half = 0x7f020113;
    public static final int cpm_img_sales = 0x7f020114;
    public static final int cpm_img_shine_finish = 0x7f020115;
    public static final int cpm_img_splite_line = 0x7f020116;
    public static final int cpm_img_star1 = 0x7f020117;
    public static final int cpm_img_star2 = 0x7f020118;
    public static final int cpm_img_star3 = 0x7f020119;
    public static final int cpm_img_swindle = 0x7f02011a;
    public static final int cpm_img_take_left = 0x7f02011b;
    public static final int cpm_img_take_right = 0x7f02011c;
    public static final int cpm_img_takeout = 0x7f02011d;
    public static final int cpm_img_zero = 0x7f02011e;
    /**
     * cpm_imgball (0x7f02011f) comes after cpm_img_zero (0x7f02011e) because '_' sorts before 'b'.
     * The cpm_img_ and cpm_img names therefore form two runs rather than one.
     */
    public static final int cpm_imgball = 0x7f02011f;
    public static final int cpm_imgbtn = 0x7f020120;
    public static final int cpm_imgplane = 0x7f020121;
    public static final int cpm_imgpull_selector = 0x7f020122;
    public static final int cpm_imgvertical = 0x7f020123;
    public static final int cpm_list_line2 = 0x7f020124;
    public static final int cpm_mark_dialog_agent = 0x7f020125;
    public static final int cpm_mark_dialog_expressage = 0x7f020126;
    public static final int cpm_mark_dialog_molest = 0x7f020127;
    public static final int cpm_mark_dialog_sales = 0x7f020128;
    public static final int cpm_mark_dialog_swindle = 0x7f020129;
    public static final int cpm_mark_dialog_takeout = 0x7f02012a;
    public static final int cpm_mark_item_bg = 0x7f02012b;
    public static final int cpm_marknumber_notificationicon = 0x7f02012c;
    public static final int cpm_select_my_word = 0x7f02012d;
    public static final int cpm_selector_agent = 0x7f02012e;
    public static final int cpm_selector_expressage = 0x7f02012f;
    public static final int cpm_selector_molest = 0x7f020130;
    public static final int cpm_selector_swindle = 0x7f020131;
    public static final int cpm_selector_takeout = 0x7f020132;
    /**
     * Last cpm entry at 0x7f020133. It follows cpm_selector_takeout (0x7f020132) because "selec"
     * sorts before "selet".
     */
    public static final int cpm_seletor_sales = 0x7f020133;
    
    /**
     * The ct group starts at 0x7f020134, directly after cpm_seletor_sales (0x7f020133), so no jump
     * separates these two groups.
     */
    public static final int ct_background = 0x7f020134;
    /**
     * The number-word entries follow alphabetical order, not numeric order: ct_eight 0x7f020135,
     * ct_five 0x7f020136, ct_four 0x7f020137, up to ct_zero 0x7f02014a. A digit's value can't be
     * found by adding the digit to ct_zero. For example, ct_one is 0x7f020143, while 0x7f02014a +
     * 1 would be 0x7f02014b, which no field here holds. Mapping a digit to one of these needs an
     * explicit table.
     */
    public static final int ct_eight = 0x7f020135;
    public static final int ct_five = 0x7f020136;
    public static final int ct_four = 0x7f020137;
    public static final int ct_img_bg = 0x7f020138;
    public static final int ct_img_lightning = 0x7f020139;
    public static final int ct_img_meter = 0x7f02013a;
    public static final int ct_img_recommend = 0x7f02013b;
    public static final int ct_img_self_start_bg = 0x7f02013c;
    public static final int ct_img_toast = 0x7f02013d;
    public static final int ct_img_toast_bg = 0x7f02013e;
    public static final int ct_img_wheel_ok = 0x7f02013f;
    public static final int ct_mem_background = 0x7f020140;
    public static final int ct_meter_bg = 0x7f020141;
    public static final int ct_nine = 0x7f020142;
    public static final int ct_one = 0x7f020143;
    public static final int ct_pointer = 0x7f020144;
    public static final int ct_seven = 0x7f020145;
    public static final int ct_six = 0x7f020146;
    public static final int ct_three = 0x7f020147;
    public static final int ct_two = 0x7f020148;
    public static final int ct_unit = 0x7f020149;
    public static final int ct_zero = 0x7f02014a;
    
    /**
     * The hi group begins at 0x7f020191, well above ct_zero (0x7f02014a). Within the group, each
     * name again takes the next number in sort order.
     */
    public static final int hi_back = 0x7f020191;
    public static final int hi_back_prassed = 0x7f020192;
    public static final int hi_blacknumber_add_menu_bg = 0x7f020193;
    public static final int hi_blacknumber_add_menu_press_bg = 0x7f020194;
    public static final int hi_blacknumber_item_bg = 0x7f020195;
    public static final int hi_blacknumber_item_line = 0x7f020196;
    public static final int hi_blacknumber_list_delete_button = 0x7f020197;
    public static final int hi_blacknumber_list_delete_normal_button = 0x7f020198;
    public static final int hi_blacknumber_list_delete_press_button = 0x7f020199;
    public static final int hi_blacknumber_menu_add_button = 0x7f02019a;
    public static final int hi_blacknumber_menu_add_disable_button = 0x7f02019b;
    public static final int hi_blacknumber_menu_cancel_bg = 0x7f02019c;
    public static final int hi_blacknumber_menu_cancel_button = 0x7f02019d;
    public static final int hi_blacknumber_menu_cancel_press_bg = 0x7f02019e;
    public static final int hi_blacknumber_popwindow_bg = 0x7f02019f;
    /**
     * hi_blacknumberlist_null (0x7f0201a0) follows hi_blacknumber_popwindow_bg (0x7f02019f)
     * because '_' sorts before 'l'. It therefore comes after every hi_blacknumber_ entry.
     */
    public static final int hi_blacknumberlist_null = 0x7f0201a0;
    public static final int hi_callhistory_button = 0x7f0201a1;
    public static final int hi_calllog_in = 0x7f0201a2;
    public static final int hi_calllog_miss = 0x7f0201a3;
    public static final int hi_calllog_out = 0x7f0201a4;
    public static final int hi_checkbox_selected = 0x7f0201a5;
    public static final int hi_checkbox_unselect = 0x7f0201a6;
    public static final int hi_divider = 0x7f0201a7;
    public static final int hi_header_bg = 0x7f0201a8;
    public static final int hi_header_icon_back = 0x7f0201a9;
    public static final int hi_img_bg = 0x7f0201aa;
    public static final int hi_img_guide = 0x7f0201ab;
    public static final int hi_img_list_divide_normal = 0x7f0201ac;
    public static final int hi_img_list_divide_press = 0x7f0201ad;
    public static final int hi_img_null = 0x7f0201ae;
    public static final int hi_img_plane = 0x7f0201af;
    public static final int hi_img_plane1 = 0x7f0201b0;
    public static final int hi_img_setting_normal = 0x7f0201b1;
    public static final int hi_img_setting_pressing = 0x7f0201b2;
    public static final int hi_listview_divide = 0x7f0201b3;
    public static final int hi_listview_item_normal = 0x7f0201b4;
    /**
     * hi_popwindow_add_button (0x7f0201b5) precedes hi_pw_add_button (0x7f0201b6) because "po"
     * sorts before "pw".
     */
    public static final int hi_popwindow_add_button = 0x7f0201b5;
    public static final int hi_pw_add_button = 0x7f0201b6;
    public static final int hi_pw_add_button_bg = 0x7f0201b7;
    public static final int hi_pw_add_button_line = 0x7f0201b8;
    public static final int hi_pw_add_button_press_bg = 0x7f0201b9;
    public static final int hi_selector_add_blacklist = 0x7f0201ba;
    public static final int hi_selector_settings = 0x7f0201bb;
    public static final int hi_title_background = 0x7f0201bc;
    
    /**
     * ic_launcher (0x7f0201ea) is a distinct value from c_ic_launcher (0x7f020043) and
     * ip_ic_launcher (0x7f020234). The field chosen decides which value code receives.
     */
    public static final int ic_launcher = 0x7f0201ea;
    
    /**
     * The ip group runs from 0x7f020231 to 0x7f020239 without a jump. The _normal and _pressed
     * pairs sit next to each other through name order.
     */
    public static final int ip_btn_delete_all_selector = 0x7f020231;
    public static final int ip_btn_install_selector = 0x7f020232;
    public static final int ip_btn_update_selector = 0x7f020233;
    public static final int ip_ic_launcher = 0x7f020234;
    public static final int ip_img_install_normal = 0x7f020235;
    public static final int ip_img_install_pressed = 0x7f020236;
    public static final int ip_img_update_normal = 0x7f020237;
    public static final int ip_img_update_pressed = 0x7f020238;
    public static final int ip_list_divider_line = 0x7f020239;
    
    /**
     * The nwm group starts at 0x7f02031e. It is the largest jump so far from the group before,
     * whose last value is ip_list_divider_line at 0x7f020239.
     */
    public static final int nwm_apps_default_icon = 0x7f02031e;
    public static final int nwm_background = 0x7f02031f;
    public static final int nwm_blue_height_bg = 0x7f020320;
    /**
     * nwm_button_down_arrow (0x7f020321) precedes nwm_button_down_arrrow_normal (0x7f020322)
     * because "arro" sorts before "arrr". The same holds for the up_arrow entries below.
     */
    public static final int nwm_button_down_arrow = 0x7f020321;
    public static final int nwm_button_down_arrrow_normal = 0x7f020322;
    public static final int nwm_button_down_arrrow_press = 0x7f020323;
    public static final int nwm_button_up_arrow = 0x7f020324;
    public static final int nwm_button_up_arrrow_normal = 0x7f020325;
    public static final int nwm_button_up_arrrow_press = 0x7f020326;
    public static final int nwm_circle = 0x7f020327;
    public static final int nwm_download_indication = 0x7f020328;
    public static final int nwm_firewall_notsupport_icon = 0x7f020329;
    public static final int nwm_firewall_support = 0x7f02032a;
    public static final int nwm_homepage_button = 0x7f02032b;
    public static final int nwm_homepage_button_normal = 0x7f02032c;
    public static final int nwm_homepage_button_press = 0x7f02032d;
    public static final int nwm_item_line = 0x7f02032e;
    public static final int nwm_limit_indicate = 0x7f02032f;
    public static final int nwm_mobile_button = 0x7f020330;
    public static final int nwm_mobile_checkbox_part_select = 0x7f020331;
    public static final int nwm_mobile_checkbox_select = 0x7f020332;
    public static final int nwm_mobile_checkbox_unselect = 0x7f020333;
    public static final int nwm_mobile_imagebutton = 0x7f020334;
    public static final int nwm_mobile_imagebutton_press = 0x7f020335;
    public static final int nwm_red_height_bg = 0x7f020336;
    public static final int nwm_remind_indicate = 0x7f020337;
    public static final int nwm_select_sim = 0x7f020338;
    public static final int nwm_setting_alert_dialog_progress = 0x7f020339;
    public static final int nwm_setting_background_cc = 0x7f02033a;
    public static final int nwm_setting_background_cr = 0x7f02033b;
    public static final int nwm_setting_background_rc = 0x7f02033c;
    public static final int nwm_setting_background_rr = 0x7f02033d;
    public static final int nwm_setting_dialog_background_blue = 0x7f02033e;
    public static final int nwm_setting_dialog_button = 0x7f02033f;
    public static final int nwm_setting_dialog_button_normal = 0x7f020340;
    public static final int nwm_setting_dialog_button_press = 0x7f020341;
    public static final int nwm_setting_dialog_close = 0x7f020342;
    public static final int nwm_setting_dialog_close_normal = 0x7f020343;
    public static final int nwm_setting_dialog_close_press = 0x7f020344;
    public static final int nwm_setting_dialog_edit_suitvulue = 0x7f020345;
    public static final int nwm_setting_dialog_edit_vulue = 0x7f020346;
    public static final int nwm_setting_dialog_menu_item = 0x7f020347;
    public static final int nwm_setting_dialog_ok_button = 0x7f020348;
    public static final int nwm_setting_dialog_query = 0x7f020349;
    public static final int nwm_setting_dialog_query_press = 0x7f02034a;
    public static final int nwm_setting_dialog_vertical_line = 0x7f02034b;
    public static final int nwm_setting_edit = 0x7f02034c;
    public static final int nwm_setting_edit_icon = 0x7f02034d;
    public static final int nwm_setting_edit_icon_press = 0x7f02034e;
    public static final int nwm_setting_hint_dialog_background = 0x7f02034f;
    public static final int nwm_setting_nosimcard_background = 0x7f020350;
    public static final int nwm_setting_simcard_background = 0x7f020351;
    public static final int nwm_stat_notify_disabled = 0x7f020352;
    public static final int nwm_stat_notify_error = 0x7f020353;
    public static final int nwm_suit_notset = 0x7f020354;
    public static final int nwm_text_dividing_line = 0x7f020355;
    public static final int nwm_top_line = 0x7f020356;
    public static final int nwm_unselect_sim = 0x7f020357;
    public static final int nwm_upload_indication = 0x7f020358;
    /**
     * The wifi entries (0x7f020359 to 0x7f02035b) come before the wlan ones (0x7f02035c onward)
     * because "wi" sorts before "wl". nwm_wlan_imagebutton_press closes the group at 0x7f02035e.
     */
    public static final int nwm_wifi_checkbox_part_select = 0x7f020359;
    public static final int nwm_wifi_checkbox_select = 0x7f02035a;
    public static final int nwm_wifi_checkbox_unselect = 0x7f02035b;
    public static final int nwm_wlan_button = 0x7f02035c;
    public static final int nwm_wlan_imagebutton = 0x7f02035d;
    public static final int nwm_wlan_imagebutton_press = 0x7f02035e;
    
    /**
     * The sc group starts at 0x7f0203a1. Its declared values have holes, such as 0x7f0203a2 and
     * 0x7f0203a5, which the blank finals fill from the static block.
     */
    public static final int sc_gridview_list_item_bg = 0x7f0203a1;
    
    /**
     * Blank final set to 0x7f0203a2 in the static block, between sc_gridview_list_item_bg
     * (0x7f0203a1) and sc_guide_indicator_focused (0x7f0203a3). It is not a constant expression,
     * so `case DrawableIds.sc_guide:` does not compile, and each read fetches the field from this
     * class at run time.
     */
    public static final int sc_guide;
    
    public static final int sc_guide_indicator_focused = 0x7f0203a3;
    public static final int sc_guide_indicator_unfocused = 0x7f0203a4;
    
    /**
     * Takes 0x7f0203a5 in the static block. Reading it forces DrawableIds to initialize, while
     * reading sc_icon_apk_bg (0x7f0203a6) does not, because a constant's value is copied into the
     * reading class.
     */
    public static final int sc_icon_apk;
    
    public static final int sc_icon_apk_bg = 0x7f0203a6;
    public static final int sc_icon_apk_bg_press = 0x7f0203a7;
    
    /**
     * Receives 0x7f0203a8, the slot after sc_icon_apk_bg_press (0x7f0203a7). The _item_bg name
     * sorts after _bg_press because 'i' follows 'b'.
     */
    public static final int sc_icon_apk_item_bg;
    
    public static final int sc_icon_bpm = 0x7f0203a9;
    
    /**
     * Set to 0x7f0203aa, so sc_icon_ct, sc_icon_ct_bg (0x7f0203ab), sc_icon_ct_bg_press
     * (0x7f0203ac) and sc_icon_ct_item_bg (0x7f0203ad) form one run.
     */
    public static final int sc_icon_ct;
    
    public static final int sc_icon_ct_bg = 0x7f0203ab;
    public static final int sc_icon_ct_bg_press = 0x7f0203ac;
    
    public static final int sc_icon_ct_item_bg;
    
    public static final int sc_icon_find_phone = 0x7f0203ae;
    
    /**
     * Gets 0x7f0203af. It shares the base / _bg / _bg_press / _item_bg pattern seen for apk and
     * ct, with only the base and _item_bg assigned in the static block.
     */
    public static final int sc_icon_gprs;
    
    public static final int sc_icon_gprs_bg = 0x7f0203b0;
    public static final int sc_icon_gprs_bg_press = 0x7f0203b1;
    
    public static final int sc_icon_gprs_item_bg;
    
    /**
     * Assigned 0x7f0203b3, one past sc_icon_gprs_item_bg (0x7f0203b2).
     */
    public static final int sc_icon_hi;
    
    public static final int sc_icon_hi_bg = 0x7f0203b4;
    public static final int sc_icon_hi_bg_press = 0x7f0203b5;
    
    public static final int sc_icon_hi_item_bg;
    
    /**
     * Assigned 0x7f0203b7. Its _bg and _bg_press siblings hold the constants 0x7f0203b8 and
     * 0x7f0203b9.
     */
    public static final int sc_icon_light;
    
    public static final int sc_icon_light_bg = 0x7f0203b8;
    public static final int sc_icon_light_bg_press = 0x7f0203b9;
    
    public static final int sc_icon_light_item_bg;
    
    /**
     * Assigned 0x7f0203bb, one past sc_icon_light_item_bg (0x7f0203ba).
     */
    public static final int sc_icon_lock;
    
    public static final int sc_icon_lock_bg = 0x7f0203bc;
    public static final int sc_icon_lock_bg_press = 0x7f0203bd;
    
    public static final int sc_icon_lock_item_bg;
    
    /**
     * Assigned 0x7f0203bf. With sc_icon_permission_item_bg at 0x7f0203c2, this run spans four
     * consecutive numbers.
     */
    public static final int sc_icon_permission;
    
    public static final int sc_icon_permission_bg = 0x7f0203c0;
    public static final int sc_icon_permission_bg_press = 0x7f0203c1;
    
    public static final int sc_icon_permission_item_bg;
    
    /**
     * Assigned 0x7f0203c3, directly after sc_icon_permission_item_bg (0x7f0203c2) and before
     * sc_icon_untrouble (0x7f0203c4). No _bg or _item_bg fields with this name are declared.
     */
    public static final int sc_icon_settings;
    
    public static final int sc_icon_untrouble = 0x7f0203c4;
    
    /**
     * Assigned 0x7f0203c5. It comes before sc_icon_visitor (0x7f0203c6) because "vir" sorts before
     * "vis".
     */
    public static final int sc_icon_virus;
    
    public static final int sc_icon_visitor = 0x7f0203c6;
    public static final int sc_img_rotate = 0x7f0203c7;
    public static final int sc_logo = 0x7f0203c8;
    
    public static final int sc_menu_item_bg = 0x7f0203c9;
    
    public static final int sc_notification = 0x7f0203ca;
    public static final int sc_page_indicator_bg = 0x7f0203cb;
    public static final int sc_round_scale = 0x7f0203cc;
    public static final int sc_sliding_menu_background = 0x7f0203cd;
    public static final int sc_sliding_menu_pressed = 0x7f0203ce;
    public static final int sc_time_icon = 0x7f0203cf;
    public static final int sc_yuan = 0x7f0203d0;
    /**
     * sc_yuan_tran (0x7f0203d1) closes the sc group, one past sc_yuan (0x7f0203d0), because the
     * shorter name sorts first.
     */
    public static final int sc_yuan_tran = 0x7f0203d1;
    
    /**
     * The sl group starts at 0x7f0203db after a jump from 0x7f0203d1. It holds the highest values
     * in the table.
     */
    public static final int sl_add_lock = 0x7f0203db;
    public static final int sl_button_delete = 0x7f0203dc;
    public static final int sl_button_green = 0x7f0203dd;
    public static final int sl_finger_icon = 0x7f0203de;
    public static final int sl_icon_lock_big = 0x7f0203df;
    public static final int sl_icon_lock_big0 = 0x7f0203e0;
    public static final int sl_input_bg = 0x7f0203e1;
    public static final int sl_item_arrows = 0x7f0203e2;
    public static final int sl_list_button_lock_default = 0x7f0203e3;
    public static final int sl_list_button_lock_pressed = 0x7f0203e4;
    public static final int sl_list_button_unlock_default = 0x7f0203e5;
    public static final int sl_list_button_unlock_pressed = 0x7f0203e6;
    public static final int sl_list_item_bg = 0x7f0203e7;
    public static final int sl_lock_add = 0x7f0203e8;
    public static final int sl_lock_add_bg_shade = 0x7f0203e9;
    
    public static final int sl_lock_num_black = 0x7f0203ea;
    public static final int sl_lock_num_white = 0x7f0203eb;
    
    public static final int sl_lock_temp_add = 0x7f0203ec;
    
    /**
     * Unlike the ct number words, these are digit-named and sort in numeric order, so sl_numN
     * equals 0x7f0203ed + N for N from 0 to 9. For example, sl_num7 = 0x7f0203ed + 7 = 0x7f0203f4.
     */
    public static final int sl_num0 = 0x7f0203ed;
    public static final int sl_num1 = 0x7f0203ee;
    public static final int sl_num2 = 0x7f0203ef;
    public static final int sl_num3 = 0x7f0203f0;
    public static final int sl_num4 = 0x7f0203f1;
    public static final int sl_num5 = 0x7f0203f2;
    public static final int sl_num6 = 0x7f0203f3;
    public static final int sl_num7 = 0x7f0203f4;
    public static final int sl_num8 = 0x7f0203f5;
    public static final int sl_num9 = 0x7f0203f6;
    
    /**
     * sl_num_bg (0x7f0203f7) follows sl_num9 (0x7f0203f6) because the digit '9' sorts before '_'.
     * The digit run is therefore unbroken, and sl_num9 + 1 lands on sl_num_bg.
     */
    public static final int sl_num_bg = 0x7f0203f7;
    public static final int sl_numc = 0x7f0203f8;
    public static final int sl_popup_bg_line = 0x7f0203f9;
    
    public static final int sl_softlock_bg_1 = 0x7f0203fa;
    public static final int sl_softlock_bg_2 = 0x7f0203fb;
    /**
     * sl_un_lock at 0x7f0203fc is the largest value in the table.
     */
    public static final int sl_un_lock = 0x7f0203fc;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // The static block runs once, when DrawableIds is first initialized. Each blank final in
        // it must be assigned exactly once on this path; a second assignment, or leaving one out,
        // is a compile error.
        sc_guide = 0x7f0203a2;
        sc_icon_apk = 0x7f0203a5;
        sc_icon_apk_item_bg = 0x7f0203a8;
        sc_icon_ct = 0x7f0203aa;
        sc_icon_ct_item_bg = 0x7f0203ad;
        // The _item_bg assignments sit three above their base field, as with gprs 0x7f0203af and
        // gprs_item_bg 0x7f0203b2, because _bg and _bg_press take the two numbers between.
        sc_icon_gprs = 0x7f0203af;
        sc_icon_gprs_item_bg = 0x7f0203b2;
        sc_icon_hi = 0x7f0203b3;
        sc_icon_hi_item_bg = 0x7f0203b6;
        sc_icon_light = 0x7f0203b7;
        sc_icon_light_item_bg = 0x7f0203ba;
        sc_icon_lock = 0x7f0203bb;
        sc_icon_lock_item_bg = 0x7f0203be;
        // sc_icon_permission (0x7f0203bf) and sc_icon_permission_item_bg (0x7f0203c2) bracket the
        // declared constants 0x7f0203c0 and 0x7f0203c1.
        sc_icon_permission = 0x7f0203bf;
        sc_icon_permission_item_bg = 0x7f0203c2;
        sc_icon_settings = 0x7f0203c3;
        // Last assignment, 0x7f0203c5. After this line every field in the class holds its final
        // value, and the block is not run again.
        sc_icon_virus = 0x7f0203c5;
    }
}
