package com.obtezo.security.lite;

/** View id resource identifiers (the ids of the security centre's and app lock's layouts). */
public final class ViewIdRes {
    public static final int blue_bg = R.id.blue_bg;
    public static final int blue_height_bg = R.id.blue_height_bg;
    public static final int sc_icon_layout = R.id.sc_icon_layout;
    public static final int sc_iv_icon = R.id.sc_iv_icon;
    public static final int sc_ll_about = R.id.sc_ll_about;
    public static final int sc_ll_clean_task = R.id.sc_ll_clean_task;
    public static final int sc_ll_data_usage = R.id.sc_ll_data_usage;
    public static final int sc_ll_hi = R.id.sc_ll_hi;
    public static final int sc_ll_point = R.id.sc_ll_point;
    public static final int sc_ll_soft_lock = R.id.sc_ll_soft_lock;
    public static final int sc_rl_main_title = R.id.sc_rl_main_title;
    public static final int sc_round_img_tran = R.id.sc_round_img_tran;
    public static final int sc_round_main = R.id.sc_round_main;
    public static final int sc_round_scale = R.id.sc_round_scale;
    public static final int sc_round_scale_2 = R.id.sc_round_scale_2;
    public static final int sc_scanner = R.id.sc_scanner;
    public static final int sc_score = R.id.sc_score;
    public static final int sc_score_state = R.id.sc_score_state;
    public static final int sc_tb_title = R.id.sc_tb_title;
    public static final int sc_tv_tv = R.id.sc_tv_tv;
    public static final int sc_tv_version = R.id.sc_tv_version;
    public static final int sc_vp_main = R.id.sc_vp_main;
    public static final int share = R.id.share;
    public static final int sl_button_sure = R.id.sl_button_sure;
    public static final int sl_et_lockview_pwd = R.id.sl_et_lockview_pwd;
    public static final int sl_finger_lay = R.id.sl_finger_lay;
    public static final int sl_finger_print_tv = R.id.sl_finger_print_tv;
    public static final int sl_num0 = R.id.sl_num0;
    public static final int sl_num1 = R.id.sl_num1;
    public static final int sl_num2 = R.id.sl_num2;
    public static final int sl_num3 = R.id.sl_num3;
    public static final int sl_num4 = R.id.sl_num4;
    public static final int sl_num5 = R.id.sl_num5;
    public static final int sl_num6 = R.id.sl_num6;
    public static final int sl_num7 = R.id.sl_num7;
    public static final int sl_num8 = R.id.sl_num8;
    public static final int sl_num9 = R.id.sl_num9;
    public static final int sl_num_back = R.id.sl_num_back;
    public static final int sl_num_reinput = R.id.sl_num_reinput;
}
