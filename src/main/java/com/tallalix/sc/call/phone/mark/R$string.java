/*
 * Gives each string resource an int ID for Context.getString, Resources.getText or
 * TextView.setText(int), which fetch the text from the resources for the current locale. The
 * values fall in two bands, 2131296359 to 2131296430 and 2131297301 to 2131297312, and the prefix
 * does not tell which band a name is in: c_my_common_loading is in the lower band while the other
 * c_ strings are in the upper one.
 */
package com.tallalix.sc.call.phone.mark;

public final class R$string {
    public static final int c_action_settings = 2131297301;
    public static final int c_app_name = 2131297302;
    public static final int c_hello_world = 2131297303;
    public static final int c_my_common_loading = 2131296359;
    public static final int cpm_app_name = 2131296386;
    public static final int cpm_back = 2131296387;
    public static final int cpm_btn_mark_contacts = 2131296388;
    public static final int cpm_btn_unmark_contacts = 2131296389;
    public static final int cpm_callphone_name = 2131296390;
    public static final int cpm_checkbox = 2131296391;
    public static final int cpm_congra = 2131296392;
    public static final int cpm_dis = 2131296393;
    public static final int cpm_indiv = 2131296394;
    public static final int cpm_marked = 2131296395;
    public static final int cpm_marked_toast = 2131296396;
    public static final int cpm_marknumber_notification_tickerText = 2131296397;
    public static final int cpm_marknumber_notification_title = 2131296398;
    public static final int cpm_myMark = 2131296399;
    public static final int cpm_mytextMySign = 2131296400;
    public static final int cpm_peoplefirst = 2131296401;
    public static final int cpm_peoplemark = 2131296402;
    public static final int cpm_settings = 2131296403;
    /**
     * cpm_taskaffinity_name, cpm_textdata, cpm_textnum, cpm_texttime, cpm_tv_grade and
     * cpm_tv_number are in the upper band, although in name order they sit among lower-band
     * strings.
     */
    public static final int cpm_taskaffinity_name = 2131297307;
    public static final int cpm_text_dialog_nums_null_string = 2131296404;
    public static final int cpm_textdata = 2131297308;
    public static final int cpm_textnum = 2131297309;
    public static final int cpm_texttime = 2131297310;
    public static final int cpm_times = 2131296405;
    public static final int cpm_title = 2131296406;
    public static final int cpm_toastmarked = 2131296407;
    /**
     * cpm_tv_agent, cpm_tv_expressage, cpm_tv_molest, cpm_tv_sales, cpm_tv_swindle and
     * cpm_tv_takeout use the same six words that name the cpm_color_ entries in R$color and
     * several drawable families in R$drawable.
     */
    public static final int cpm_tv_agent = 2131296408;
    public static final int cpm_tv_expressage = 2131296409;
    public static final int cpm_tv_grade = 2131297311;
    public static final int cpm_tv_mark_1 = 2131296410;
    public static final int cpm_tv_mark_num = 2131296411;
    public static final int cpm_tv_mark_sub = 2131296412;
    public static final int cpm_tv_mark_uesr = 2131296413;
    public static final int cpm_tv_markas = 2131296414;
    public static final int cpm_tv_molest = 2131296415;
    public static final int cpm_tv_number = 2131297312;
    public static final int cpm_tv_sales = 2131296416;
    public static final int cpm_tv_swindle = 2131296417;
    public static final int cpm_tv_takeout = 2131296418;
    public static final int ct_cleantask_text_toast_string = 2131296430;
}
