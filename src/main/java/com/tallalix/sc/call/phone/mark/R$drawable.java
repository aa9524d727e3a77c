/*
 * Gives each drawable resource an int ID for calls such as Resources.getDrawable,
 * ImageView.setImageResource and View.setBackgroundResource. The values rise field by field in
 * name order. The c_ drawables occupy 2130837534 to 2130837646 and the cpm_ ones 2130837709 to
 * 2130837811, each without gaps; ct_ adds 2130837821 and 2130837822, and sc_logo stands far beyond
 * them. Many names come in families of a plain image with _press or _pressed partners and a
 * _state, _style or selector entry, and each member is a separate resource with its own ID.
 */
package com.tallalix.sc.call.phone.mark;

public final class R$drawable {
    public static final int c_above_shadow = 2130837534;
    public static final int c_arrow_right = 2130837535;
    public static final int c_autorun_hint = 2130837536;
    public static final int c_back = 2130837537;
    public static final int c_below_shadow = 2130837538;
    /**
     * The c_btn_ drawables come in sets. cancel has bg and bg_press, and disable has bg and
     * bg_state. enable and enable_red each have bg, bg_press and bg_state. c_btn_white_bg and
     * c_btn_divider_white_bg are two further, separate entries.
     */
    public static final int c_btn_cancel_bg = 2130837539;
    public static final int c_btn_cancel_bg_press = 2130837540;
    public static final int c_btn_disable_bg = 2130837541;
    public static final int c_btn_disable_bg_state = 2130837542;
    public static final int c_btn_divider_white_bg = 2130837543;
    public static final int c_btn_enable_bg = 2130837544;
    public static final int c_btn_enable_bg_press = 2130837545;
    public static final int c_btn_enable_bg_state = 2130837546;
    public static final int c_btn_enable_red_bg = 2130837547;
    public static final int c_btn_enable_red_bg_press = 2130837548;
    public static final int c_btn_enable_red_bg_state = 2130837549;
    public static final int c_btn_white_bg = 2130837550;
    /**
     * There are seven c_checkbox_ drawables plus c_chextbox_check_state. The chextbox spelling
     * makes that last one sort after c_checkbox_state rather than among them, so a search on the
     * c_checkbox_ prefix misses it.
     */
    public static final int c_checkbox_cancel = 2130837551;
    public static final int c_checkbox_disable = 2130837552;
    public static final int c_checkbox_drawable = 2130837553;
    public static final int c_checkbox_enable = 2130837554;
    public static final int c_checkbox_off = 2130837555;
    public static final int c_checkbox_on = 2130837556;
    public static final int c_checkbox_state = 2130837557;
    public static final int c_chextbox_check_state = 2130837558;
    /**
     * The six c_corner_list_item_ drawables (down, head, middle, s_corner, s_right_angle, single)
     * have the same suffixes as the six c_list_item_ drawables further down. The two sets have
     * distinct IDs, so a change to one set does not reach views that use the other.
     */
    public static final int c_corner_list_item_down_bg = 2130837559;
    public static final int c_corner_list_item_head_bg = 2130837560;
    public static final int c_corner_list_item_middle_bg = 2130837561;
    public static final int c_corner_list_item_s_corner_bg = 2130837562;
    public static final int c_corner_list_item_s_right_angle_bg = 2130837563;
    public static final int c_corner_list_item_single_bg = 2130837564;
    /**
     * c_dialog_left and c_dialog_right each have a _press partner. Their selectors are named
     * c_dialog_right_selector and c_dialoh_left_selector, and because of the dialoh spelling the
     * left selector sorts after the right one.
     */
    public static final int c_dialog_left = 2130837565;
    public static final int c_dialog_left_press = 2130837566;
    public static final int c_dialog_right = 2130837567;
    public static final int c_dialog_right_press = 2130837568;
    public static final int c_dialog_right_selector = 2130837569;
    public static final int c_dialoh_left_selector = 2130837570;
    public static final int c_ic_launcher = 2130837571;
    public static final int c_img_list_divide_normal = 2130837572;
    /**
     * c_img_toast and c_img_toast_bg here, and ct_img_toast and ct_img_toast_bg at the end, are
     * four different IDs (2130837573, 2130837574, 2130837821 and 2130837822). Swapping the prefix
     * therefore points a view at a different resource.
     */
    public static final int c_img_toast = 2130837573;
    public static final int c_img_toast_bg = 2130837574;
    public static final int c_l_box_bg = 2130837575;
    public static final int c_l_buttoon_green = 2130837576;
    public static final int c_l_buttoon_white = 2130837577;
    public static final int c_l_green = 2130837578;
    public static final int c_l_green_press = 2130837579;
    public static final int c_l_white = 2130837580;
    public static final int c_l_white_press = 2130837581;
    public static final int c_list_item_down = 2130837582;
    public static final int c_list_item_head = 2130837583;
    public static final int c_list_item_middle = 2130837584;
    public static final int c_list_item_s_corner = 2130837585;
    public static final int c_list_item_s_right_angle = 2130837586;
    public static final int c_list_item_single = 2130837587;
    /**
     * The c_listview_ entries form families by position: bottom has press, state and underline
     * variants. middle has six variants, among them color_focus and two no_underline forms. top
     * has state and three no_underline forms. c_listview_bg, c_listview_divider and
     * c_listview_press_corner stand beside them.
     */
    public static final int c_listview_bg = 2130837588;
    public static final int c_listview_bg_press = 2130837589;
    public static final int c_listview_bg_state = 2130837590;
    public static final int c_listview_bottom = 2130837591;
    public static final int c_listview_bottom_press = 2130837592;
    public static final int c_listview_bottom_state = 2130837593;
    public static final int c_listview_bottom_underline = 2130837594;
    public static final int c_listview_divider = 2130837595;
    public static final int c_listview_middle = 2130837596;
    public static final int c_listview_middle_color_focus = 2130837597;
    public static final int c_listview_middle_no_underline = 2130837598;
    public static final int c_listview_middle_no_underline_press = 2130837599;
    public static final int c_listview_middle_normal = 2130837600;
    public static final int c_listview_middle_state = 2130837601;
    public static final int c_listview_middle_underline = 2130837602;
    public static final int c_listview_press_corner = 2130837603;
    public static final int c_listview_top = 2130837604;
    public static final int c_listview_top_no_underline = 2130837605;
    public static final int c_listview_top_no_underline_press = 2130837606;
    public static final int c_listview_top_no_underline_press_corner = 2130837607;
    public static final int c_listview_top_state = 2130837608;
    /**
     * c_loading, c_loading_small, c_loading_funnel and c_loading_funnel_small are four drawables.
     * R$layout also declares c_loading, with the value 2130903062, and since both are plain ints,
     * passing the layout ID where a drawable is expected compiles and fails only at run time.
     */
    public static final int c_loading = 2130837609;
    public static final int c_loading_funnel = 2130837610;
    public static final int c_loading_funnel_small = 2130837611;
    public static final int c_loading_small = 2130837612;
    public static final int c_menu = 2130837613;
    public static final int c_notification = 2130837614;
    public static final int c_pager_sliding_tab_strip_background = 2130837615;
    public static final int c_safe_icon = 2130837616;
    /**
     * The switch images split into c_selector_switch_ entries (slider, state, state_blue,
     * state_gray) and c_switch_ entries for the frame, the slider (disable, normal, normal_bak)
     * and the state (blue, gray, normal, mask, and disable in three forms).
     */
    public static final int c_selector_switch_slider = 2130837617;
    public static final int c_selector_switch_state = 2130837618;
    public static final int c_selector_switch_state_blue = 2130837619;
    public static final int c_selector_switch_state_gray = 2130837620;
    public static final int c_setting = 2130837621;
    public static final int c_state_above = 2130837622;
    public static final int c_state_bottom = 2130837623;
    public static final int c_switch_frame = 2130837624;
    public static final int c_switch_slider_disable = 2130837625;
    public static final int c_switch_slider_normal = 2130837626;
    public static final int c_switch_slider_normal_bak = 2130837627;
    public static final int c_switch_state_blue = 2130837628;
    public static final int c_switch_state_disable = 2130837629;
    public static final int c_switch_state_disable_blue = 2130837630;
    public static final int c_switch_state_disable_gray = 2130837631;
    public static final int c_switch_state_gray = 2130837632;
    public static final int c_switch_state_mask = 2130837633;
    public static final int c_switch_state_normal = 2130837634;
    /**
     * The c_tip_ drawables hold the left and right buttons, each as normal, pressed and style,
     * plus a check box as c_tip_cb_normal, c_tip_cb_pressed and c_tip_check_box_style.
     */
    public static final int c_tip_box = 2130837635;
    public static final int c_tip_button_left_normal = 2130837636;
    public static final int c_tip_button_left_pressed = 2130837637;
    public static final int c_tip_button_left_style = 2130837638;
    public static final int c_tip_button_right_normal = 2130837639;
    public static final int c_tip_button_right_pressed = 2130837640;
    public static final int c_tip_button_right_style = 2130837641;
    public static final int c_tip_cb_normal = 2130837642;
    public static final int c_tip_cb_pressed = 2130837643;
    public static final int c_tip_check_box_style = 2130837644;
    public static final int c_title_bar_bg = 2130837645;
    public static final int c_title_bar_selector_background = 2130837646;
    public static final int cpm_background_circle = 2130837709;
    public static final int cpm_barcolor = 2130837710;
    /**
     * cpm_bg1 to cpm_bg8 are eight separate fields with consecutive values from 2130837711 to
     * 2130837718. For example, cpm_bg3 is 2130837713.
     */
    public static final int cpm_bg1 = 2130837711;
    public static final int cpm_bg2 = 2130837712;
    public static final int cpm_bg3 = 2130837713;
    public static final int cpm_bg4 = 2130837714;
    public static final int cpm_bg5 = 2130837715;
    public static final int cpm_bg6 = 2130837716;
    public static final int cpm_bg7 = 2130837717;
    public static final int cpm_bg8 = 2130837718;
    /**
     * The cpm_bg_ entries also name one background for each of agent, expressage, molest, sales,
     * swindle and takeout, plus cpm_bg_floating and cpm_bg_null. The same six words recur below in
     * the cpm_dialog_img_, cpm_img_, cpm_img_floating_, cpm_mark_dialog_ and selector families.
     */
    public static final int cpm_bg_agent = 2130837719;
    public static final int cpm_bg_expressage = 2130837720;
    public static final int cpm_bg_floating = 2130837721;
    public static final int cpm_bg_molest = 2130837722;
    public static final int cpm_bg_null = 2130837723;
    public static final int cpm_bg_sales = 2130837724;
    public static final int cpm_bg_swindle = 2130837725;
    public static final int cpm_bg_takeout = 2130837726;
    public static final int cpm_btn_selector = 2130837727;
    /**
     * Each cpm_dialog_img_ entry for the six words has a _pressed partner with the next value. For
     * example, cpm_dialog_img_agent is 2130837728 and cpm_dialog_img_agent_pressed is 2130837729.
     */
    public static final int cpm_dialog_img_agent = 2130837728;
    public static final int cpm_dialog_img_agent_pressed = 2130837729;
    public static final int cpm_dialog_img_expressage = 2130837730;
    public static final int cpm_dialog_img_expressage_pressed = 2130837731;
    public static final int cpm_dialog_img_molest = 2130837732;
    public static final int cpm_dialog_img_molest_pressed = 2130837733;
    public static final int cpm_dialog_img_sales = 2130837734;
    public static final int cpm_dialog_img_sales_pressed = 2130837735;
    public static final int cpm_dialog_img_swindle = 2130837736;
    public static final int cpm_dialog_img_swindle_pressed = 2130837737;
    public static final int cpm_dialog_img_takeout = 2130837738;
    public static final int cpm_dialog_img_takeout_pressed = 2130837739;
    public static final int cpm_divider = 2130837740;
    /**
     * cpm_h (2130837741) and cpm_img_h (2130837761) are distinct drawables, as are cpm_imgplane
     * and cpm_img_plane. R$id also declares cpm_imgplane and cpm_img_bg with other values, so only
     * the class qualifier decides which resource is meant.
     */
    public static final int cpm_h = 2130837741;
    public static final int cpm_hand = 2130837742;
    public static final int cpm_icon = 2130837743;
    public static final int cpm_img_agent = 2130837744;
    public static final int cpm_img_air = 2130837745;
    public static final int cpm_img_bg = 2130837746;
    public static final int cpm_img_blow_line = 2130837747;
    public static final int cpm_img_cloud_bottom = 2130837748;
    public static final int cpm_img_cloud_top = 2130837749;
    public static final int cpm_img_delete = 2130837750;
    public static final int cpm_img_expandle_circle = 2130837751;
    public static final int cpm_img_expressage = 2130837752;
    public static final int cpm_img_flame = 2130837753;
    public static final int cpm_img_floating = 2130837754;
    public static final int cpm_img_floating_agent = 2130837755;
    /**
     * The floating family uses cpm_img_floating_express, while the other families in this class
     * that name the six words spell it expressage.
     */
    public static final int cpm_img_floating_express = 2130837756;
    public static final int cpm_img_floating_molest = 2130837757;
    public static final int cpm_img_floating_sales = 2130837758;
    public static final int cpm_img_floating_swindle = 2130837759;
    public static final int cpm_img_floating_takeout = 2130837760;
    public static final int cpm_img_h = 2130837761;
    public static final int cpm_img_horline = 2130837762;
    /**
     * cpm_img_inside_circle and cpm_img_outside_circle each come with numbered variants 2 to 4,
     * giving four of each. cpm_img_star1 to cpm_img_star3 are numbered the same way but have no
     * unnumbered base.
     */
    public static final int cpm_img_inside_circle = 2130837763;
    public static final int cpm_img_inside_circle2 = 2130837764;
    public static final int cpm_img_inside_circle3 = 2130837765;
    public static final int cpm_img_inside_circle4 = 2130837766;
    public static final int cpm_img_meteor = 2130837767;
    public static final int cpm_img_molest = 2130837768;
    public static final int cpm_img_outside_circle = 2130837769;
    public static final int cpm_img_outside_circle2 = 2130837770;
    public static final int cpm_img_outside_circle3 = 2130837771;
    public static final int cpm_img_outside_circle4 = 2130837772;
    public static final int cpm_img_plane = 2130837773;
    public static final int cpm_img_power = 2130837774;
    public static final int cpm_img_powerbottom = 2130837775;
    public static final int cpm_img_pull_nomal = 2130837776;
    public static final int cpm_img_pull_press = 2130837777;
    public static final int cpm_img_ray = 2130837778;
    public static final int cpm_img_ray_half = 2130837779;
    public static final int cpm_img_sales = 2130837780;
    public static final int cpm_img_shine_finish = 2130837781;
    public static final int cpm_img_splite_line = 2130837782;
    public static final int cpm_img_star1 = 2130837783;
    public static final int cpm_img_star2 = 2130837784;
    public static final int cpm_img_star3 = 2130837785;
    public static final int cpm_img_swindle = 2130837786;
    public static final int cpm_img_take_left = 2130837787;
    public static final int cpm_img_take_right = 2130837788;
    public static final int cpm_img_takeout = 2130837789;
    public static final int cpm_img_zero = 2130837790;
    public static final int cpm_imgball = 2130837791;
    public static final int cpm_imgbtn = 2130837792;
    public static final int cpm_imgplane = 2130837793;
    public static final int cpm_imgpull_selector = 2130837794;
    public static final int cpm_imgvertical = 2130837795;
    public static final int cpm_list_line2 = 2130837796;
    public static final int cpm_mark_dialog_agent = 2130837797;
    public static final int cpm_mark_dialog_expressage = 2130837798;
    public static final int cpm_mark_dialog_molest = 2130837799;
    public static final int cpm_mark_dialog_sales = 2130837800;
    public static final int cpm_mark_dialog_swindle = 2130837801;
    public static final int cpm_mark_dialog_takeout = 2130837802;
    public static final int cpm_mark_item_bg = 2130837803;
    public static final int cpm_marknumber_notificationicon = 2130837804;
    public static final int cpm_select_my_word = 2130837805;
    /**
     * cpm_selector_ covers agent, expressage, molest, swindle and takeout. The sales entry is
     * declared as cpm_seletor_sales, so it sorts last, and a search on the cpm_selector_ prefix
     * finds five of the six.
     */
    public static final int cpm_selector_agent = 2130837806;
    public static final int cpm_selector_expressage = 2130837807;
    public static final int cpm_selector_molest = 2130837808;
    public static final int cpm_selector_swindle = 2130837809;
    public static final int cpm_selector_takeout = 2130837810;
    public static final int cpm_seletor_sales = 2130837811;
    public static final int ct_img_toast = 2130837821;
    public static final int ct_img_toast_bg = 2130837822;
    /**
     * sc_logo has a prefix of its own, and its value 2130838472 lies far past the ct_ values.
     */
    public static final int sc_logo = 2130838472;
}
