/*
 * Gives each view ID an int value: the value a layout assigns with android:id and that code passes
 * to findViewById. findViewById returns null when the inflated hierarchy holds no view with the
 * ID, so an ID taken from a layout other than the one inflated shows up as a NullPointerException
 * at the first call on the result, not at compile time. The fields are in name order, but the
 * values are not. The c_ IDs and most cpm_ IDs lie between 2131755011 and 2131755161, and the rest
 * lie in higher bands.
 */
package com.tallalix.sc.call.phone.mark;

public final class R$id {
    /**
     * anchored, collapsed, expanded and hidden take consecutive values from 2131755431 to
     * 2131755434, although the name order spreads collapsed, expanded and hidden through the list.
     */
    public static final int anchored = 2131755431;
    /**
     * cLodingWidget1 (2131755524) and cTitleBar1 (2131755523) use a camel-case prefix and lie
     * above the c_ IDs. cTitleBar1 has the lower value even though it is listed second.
     */
    public static final int cLodingWidget1 = 2131755524;
    public static final int cTitleBar1 = 2131755523;
    /**
     * c_action_settings is also a field of R$string, with the value 2131297301. Both are ints, so
     * passing the string ID to findViewById compiles but looks up a different number.
     */
    public static final int c_action_settings = 2131755011;
    public static final int c_ic_title = 2131755012;
    /**
     * c_l_dialog_cancel, c_l_dialog_ok, c_l_ll_bottom and the three c_l_tv_ IDs take consecutive
     * values from 2131755013 to 2131755018.
     */
    public static final int c_l_dialog_cancel = 2131755013;
    public static final int c_l_dialog_ok = 2131755014;
    public static final int c_l_ll_bottom = 2131755015;
    public static final int c_l_tv_message = 2131755016;
    public static final int c_l_tv_position = 2131755017;
    public static final int c_l_tv_title = 2131755018;
    public static final int c_loading_iv_funnel = 2131755019;
    public static final int c_loading_iv_pic = 2131755020;
    public static final int c_loading_tv_title = 2131755021;
    public static final int c_pager = 2131755022;
    public static final int c_pb = 2131755023;
    public static final int c_rb_name = 2131755024;
    public static final int c_rb_time = 2131755025;
    public static final int c_rg_category = 2131755026;
    public static final int c_tabs = 2131755027;
    /**
     * The c_title_bar_ IDs cover the left and right icons, the left, center and right titles,
     * three ll_ entries and c_title_bar_rl, with consecutive values from 2131755028 to 2131755036.
     */
    public static final int c_title_bar_center_title = 2131755028;
    public static final int c_title_bar_left_icon = 2131755029;
    public static final int c_title_bar_left_title = 2131755030;
    public static final int c_title_bar_ll_center = 2131755031;
    public static final int c_title_bar_ll_left = 2131755032;
    public static final int c_title_bar_ll_right = 2131755033;
    public static final int c_title_bar_right_icon = 2131755034;
    public static final int c_title_bar_right_title = 2131755035;
    public static final int c_title_bar_rl = 2131755036;
    public static final int collapsed = 2131755432;
    public static final int cpm_btn_dialog_add_contact = 2131755038;
    public static final int cpm_btn_dialog_unmark_contact = 2131755039;
    public static final int cpm_controls = 2131755040;
    /**
     * cpm_dialog_gridview, cpm_gride_item_img, cpm_gride_item_text and cpm_relative_stars take
     * 2131755551 to 2131755554, apart from the other cpm_ IDs. Code has to use the gride spelling
     * to reach the two item IDs.
     */
    public static final int cpm_dialog_gridview = 2131755551;
    public static final int cpm_dragView = 2131755041;
    public static final int cpm_float_img_type = 2131755042;
    public static final int cpm_float_tv_num = 2131755043;
    public static final int cpm_float_tv_type = 2131755044;
    public static final int cpm_frame_content = 2131755045;
    public static final int cpm_framelayoutblur = 2131755046;
    public static final int cpm_gride_item_img = 2131755552;
    public static final int cpm_gride_item_text = 2131755553;
    /**
     * cpm_imageview01 to cpm_imageview08 are eight fields with consecutive values from 2131755047
     * to 2131755054. The zero-padded suffix keeps them in number order when sorted by name.
     */
    public static final int cpm_imageview01 = 2131755047;
    public static final int cpm_imageview02 = 2131755048;
    public static final int cpm_imageview03 = 2131755049;
    public static final int cpm_imageview04 = 2131755050;
    public static final int cpm_imageview05 = 2131755051;
    public static final int cpm_imageview06 = 2131755052;
    public static final int cpm_imageview07 = 2131755053;
    public static final int cpm_imageview08 = 2131755054;
    /**
     * cpm_imgAir, cpm_imgCircle, cpm_imgFlame and cpm_imgH sort before the cpm_img_ names because
     * uppercase letters come before the underscore in character order. cpm_up_imgCircle,
     * cpm_up_imgH and cpm_up_imgplane further down are separate IDs with the same stems.
     */
    public static final int cpm_imgAir = 2131755055;
    public static final int cpm_imgCircle = 2131755056;
    public static final int cpm_imgFlame = 2131755057;
    public static final int cpm_imgH = 2131755058;
    public static final int cpm_img_bg = 2131755059;
    public static final int cpm_img_click = 2131755060;
    public static final int cpm_img_dialog_type = 2131755061;
    public static final int cpm_img_expand = 2131755062;
    public static final int cpm_img_hand = 2131755063;
    public static final int cpm_img_power_ball = 2131755064;
    public static final int cpm_img_ray = 2131755065;
    public static final int cpm_img_ray_half = 2131755066;
    public static final int cpm_img_unknow = 2131755067;
    public static final int cpm_imgbackground = 2131755068;
    public static final int cpm_imgball_upcast = 2131755069;
    public static final int cpm_imgbottom = 2131755070;
    public static final int cpm_imgbottomcloudleft = 2131755071;
    public static final int cpm_imgbottomcloudright = 2131755072;
    public static final int cpm_imgbottomline = 2131755073;
    public static final int cpm_imglistdelete = 2131755074;
    public static final int cpm_imglistline = 2131755075;
    public static final int cpm_imglisttype = 2131755076;
    public static final int cpm_imglistzero = 2131755077;
    public static final int cpm_imgplane = 2131755078;
    public static final int cpm_imgslidingdown = 2131755079;
    public static final int cpm_imgstars1 = 2131755080;
    public static final int cpm_imgstars2 = 2131755081;
    public static final int cpm_imgstars3 = 2131755082;
    public static final int cpm_imgtop = 2131755083;
    /**
     * cpm_layoutLauncher (2131755084) and cpm_layoutlauncher (2131755092) differ only in the case
     * of one letter. Java treats them as two fields, so the letter case decides which view
     * findViewById looks for.
     */
    public static final int cpm_layoutLauncher = 2131755084;
    public static final int cpm_layout_btn_mark_contacts = 2131755085;
    public static final int cpm_layout_btn_unmark_contacts = 2131755086;
    public static final int cpm_layout_img_circle = 2131755087;
    public static final int cpm_layout_mark = 2131755088;
    public static final int cpm_layout_tv_show = 2131755089;
    public static final int cpm_layoutbackground = 2131755090;
    public static final int cpm_layoutcloud = 2131755091;
    public static final int cpm_layoutlauncher = 2131755092;
    public static final int cpm_layoutplane = 2131755093;
    public static final int cpm_layouttakeoff = 2131755094;
    public static final int cpm_linear_dialog = 2131755095;
    public static final int cpm_linearblur = 2131755096;
    public static final int cpm_linearbtn = 2131755097;
    public static final int cpm_linearinfo = 2131755098;
    public static final int cpm_linearlayout = 2131755099;
    public static final int cpm_linearlayoutLv = 2131755100;
    public static final int cpm_linearshow = 2131755101;
    public static final int cpm_ll_date = 2131755102;
    public static final int cpm_mark_title_id = 2131755103;
    public static final int cpm_myProgress = 2131755104;
    public static final int cpm_myfloat = 2131755105;
    /**
     * Eleven of the nineteen cpm_pl_ IDs repeat the stem of an ID without pl_, such as
     * cpm_pl_img_bg beside cpm_img_bg or cpm_pl_textpowerLv beside cpm_textpowerLv. Each pair has
     * two distinct numbers, so a view tagged with one form is not found through the other.
     */
    public static final int cpm_pl_fl = 2131755106;
    public static final int cpm_pl_img_bg = 2131755107;
    public static final int cpm_pl_img_click = 2131755108;
    public static final int cpm_pl_img_expand = 2131755109;
    public static final int cpm_pl_img_ray = 2131755110;
    public static final int cpm_pl_img_ray_half = 2131755111;
    public static final int cpm_pl_img_shine = 2131755112;
    public static final int cpm_pl_imgball_upcast = 2131755113;
    public static final int cpm_pl_linearlayoutLv = 2131755114;
    public static final int cpm_pl_linearprogress = 2131755115;
    public static final int cpm_pl_process = 2131755116;
    public static final int cpm_pl_process_height = 2131755117;
    public static final int cpm_pl_processid = 2131755118;
    public static final int cpm_pl_relativeprocess = 2131755119;
    public static final int cpm_pl_start_rotate = 2131755120;
    public static final int cpm_pl_textpowerLv = 2131755121;
    public static final int cpm_pl_textpowerinfo = 2131755122;
    public static final int cpm_pl_textpowernum = 2131755123;
    public static final int cpm_pl_textpowertime = 2131755124;
    public static final int cpm_relative_stars = 2131755554;
    public static final int cpm_relativeall = 2131755125;
    public static final int cpm_relativebg = 2131755126;
    public static final int cpm_relativecircle = 2131755127;
    public static final int cpm_relativecloud = 2131755128;
    public static final int cpm_relativeinfo = 2131755129;
    public static final int cpm_relativeplane = 2131755130;
    public static final int cpm_relativepower = 2131755131;
    public static final int cpm_relativeprogress = 2131755132;
    public static final int cpm_relativeunmark = 2131755133;
    public static final int cpm_rl_floating = 2131755134;
    public static final int cpm_rl_item = 2131755135;
    public static final int cpm_rltakeoff = 2131755136;
    public static final int cpm_sliding_layout = 2131755137;
    public static final int cpm_slidinglistview = 2131755138;
    public static final int cpm_starsLayout = 2131755139;
    public static final int cpm_text_dialog_number = 2131755140;
    public static final int cpm_text_dialog_nums = 2131755141;
    public static final int cpm_text_dialog_nums_null = 2131755142;
    public static final int cpm_text_dialog_type = 2131755143;
    public static final int cpm_textitemdate = 2131755144;
    public static final int cpm_textlistbottomline = 2131755145;
    public static final int cpm_textlistline = 2131755146;
    public static final int cpm_textlistmarknum = 2131755147;
    public static final int cpm_textlisttime = 2131755148;
    public static final int cpm_textlisttype = 2131755149;
    public static final int cpm_textmain_title_id = 2131755150;
    public static final int cpm_textmarknumber = 2131755151;
    public static final int cpm_textnumbercount = 2131755152;
    public static final int cpm_textnumbertype = 2131755153;
    public static final int cpm_textpowerLv = 2131755154;
    public static final int cpm_textpowerinfo = 2131755155;
    public static final int cpm_textpowernum = 2131755156;
    public static final int cpm_textpowertime = 2131755157;
    public static final int cpm_texttitle = 2131755158;
    public static final int cpm_up_imgCircle = 2131755159;
    public static final int cpm_up_imgH = 2131755160;
    public static final int cpm_up_imgplane = 2131755161;
    /**
     * ct_cleantask_toast_img and ct_cleantask_toast_text (2131755181 and 2131755182) lie above the
     * main cpm_ band and below anchored.
     */
    public static final int ct_cleantask_toast_img = 2131755181;
    public static final int ct_cleantask_toast_text = 2131755182;
    /**
     * doubleRipple, rectangle and simpleRipple take consecutive values from 2131755458 to
     * 2131755460.
     */
    public static final int doubleRipple = 2131755458;
    public static final int expanded = 2131755433;
    public static final int hidden = 2131755434;
    public static final int rectangle = 2131755459;
    public static final int simpleRipple = 2131755460;
}
