/*
 * Drawable resource IDs of type 0x7f02, given to calls such as Resources.getDrawable or
 * ImageView.setImageResource, or referenced from XML. They fall into three separate value ranges.
 * The alert_dialog_ images take 0x03 to 0x0d, and common_setting_btn_selector stands alone at
 * 0xa2. A gapless run starts with theme_no_default2 at 0x03f7 and continues through the themeclub_
 * images to 0x0445. In this file the name order and the value order agree, so within each range
 * every constant is one above the one before it.
 */
package com.tallalix.themeclub;

/**
 * Helper class for accessing application resources.
 */
public final class R$drawable {
    public static final int alert_dialog_background=0x7f020003;
    public static final int alert_dialog_button=0x7f020004;
    /**
     * alert_dialog_button at 0x04 is followed by its _normal image at 0x05 and its _press image at
     * 0x06. The same three-step pattern repeats for the left button at 0x07 to 0x09 and for the
     * right button at 0x0a to 0x0c.
     */
    public static final int alert_dialog_button_normal=0x7f020005;
    public static final int alert_dialog_button_press=0x7f020006;
    public static final int alert_dialog_left_button=0x7f020007;
    public static final int alert_dialog_left_button_normal=0x7f020008;
    public static final int alert_dialog_left_button_press=0x7f020009;
    public static final int alert_dialog_right_button=0x7f02000a;
    public static final int alert_dialog_right_button_normal=0x7f02000b;
    public static final int alert_dialog_right_button_press=0x7f02000c;
    public static final int alert_dialog_title_bar=0x7f02000d;
    public static final int common_setting_btn_selector=0x7f0200a2;
    /**
     * This entry is distinct from themeclub_theme_no_default2 (0x0435). It resolves to 0x03f7, so
     * swapping one name for the other loads a different image.
     */
    public static final int theme_no_default2=0x7f0203f7;
    public static final int themeclub_back_model=0x7f0203f8;
    public static final int themeclub_background=0x7f0203f9;
    public static final int themeclub_banner_selected=0x7f0203fa;
    public static final int themeclub_banner_unselected=0x7f0203fb;
    public static final int themeclub_conn_no_network=0x7f0203fc;
    public static final int themeclub_default_lockscreen_wallpaper=0x7f0203fd;
    public static final int themeclub_default_lockscreen_wallpaper_thumb=0x7f0203fe;
    public static final int themeclub_default_theme_icon=0x7f0203ff;
    public static final int themeclub_default_theme_launcher=0x7f020400;
    public static final int themeclub_default_theme_launcher_thumb=0x7f020401;
    public static final int themeclub_delete_cannot_use_theme=0x7f020402;
    public static final int themeclub_delete_cannot_use_wallpaper2=0x7f020403;
    public static final int themeclub_flag_using=0x7f020404;
    public static final int themeclub_ic_app_theme=0x7f020405;
    public static final int themeclub_ic_launcher=0x7f020406;
    public static final int themeclub_indicator_normal=0x7f020407;
    public static final int themeclub_indicator_selected=0x7f020408;
    public static final int themeclub_list_item_with_title_background=0x7f020409;
    public static final int themeclub_list_medium_single_item_background=0x7f02040a;
    public static final int themeclub_list_medium_single_item_background_checked=0x7f02040b;
    public static final int themeclub_list_medium_single_item_background_normal=0x7f02040c;
    public static final int themeclub_list_medium_single_item_background_pressed=0x7f02040d;
    public static final int themeclub_livewallpaper=0x7f02040e;
    public static final int themeclub_loading=0x7f02040f;
    public static final int themeclub_loading_inner_holo=0x7f020410;
    public static final int themeclub_loading_outer_holo=0x7f020411;
    public static final int themeclub_newest_banner_default=0x7f020412;
    public static final int themeclub_no_data=0x7f020413;
    public static final int themeclub_page_indicator=0x7f020414;
    public static final int themeclub_picker=0x7f020415;
    public static final int themeclub_progress_horizontal=0x7f020416;
    public static final int themeclub_share_wallpaper=0x7f020417;
    public static final int themeclub_status_downloaded=0x7f020418;
    public static final int themeclub_status_icon=0x7f020419;
    public static final int themeclub_status_installed=0x7f02041a;
    public static final int themeclub_status_using=0x7f02041b;
    public static final int themeclub_systemwallpaper1=0x7f02041c;
    public static final int themeclub_systemwallpaper2=0x7f02041d;
    /**
     * themeclub_tab_button and themeclub_tab_button_big, at 0x041e and 0x041f, start a run of
     * tab_button_ states that ends with themeclub_tab_button_press_cancel at 0x0424.
     */
    public static final int themeclub_tab_button=0x7f02041e;
    public static final int themeclub_tab_button_big=0x7f02041f;
    public static final int themeclub_tab_button_normal=0x7f020420;
    public static final int themeclub_tab_button_normal_big=0x7f020421;
    public static final int themeclub_tab_button_press=0x7f020422;
    public static final int themeclub_tab_button_press_big=0x7f020423;
    public static final int themeclub_tab_button_press_cancel=0x7f020424;
    /**
     * tab_delete at 0x0425 and tab_delete2 at 0x0426 are separate images. They are followed by
     * tab_delete_normal and tab_delete_press at 0x0427 and 0x0428.
     */
    public static final int themeclub_tab_delete=0x7f020425;
    public static final int themeclub_tab_delete2=0x7f020426;
    public static final int themeclub_tab_delete_normal=0x7f020427;
    public static final int themeclub_tab_delete_press=0x7f020428;
    /**
     * The tab icons come in _normal and _press pairs, and in each pair here the _press entry is
     * one higher: individual is 0x0429/0x042a, lockscreen 0x042b/0x042c, theme 0x0430/0x0431 and
     * wallpaper 0x0432/0x0433. Share places a bare tab_share at 0x042d before its own pair.
     */
    public static final int themeclub_tab_individual_normal=0x7f020429;
    public static final int themeclub_tab_individual_press=0x7f02042a;
    public static final int themeclub_tab_lockscreen_normal=0x7f02042b;
    public static final int themeclub_tab_lockscreen_press=0x7f02042c;
    public static final int themeclub_tab_share=0x7f02042d;
    public static final int themeclub_tab_share_normal=0x7f02042e;
    public static final int themeclub_tab_share_press=0x7f02042f;
    public static final int themeclub_tab_theme_normal=0x7f020430;
    public static final int themeclub_tab_theme_press=0x7f020431;
    public static final int themeclub_tab_wallpaper_normal=0x7f020432;
    public static final int themeclub_tab_wallpaper_press=0x7f020433;
    public static final int themeclub_theme_detail_default=0x7f020434;
    public static final int themeclub_theme_no_default2=0x7f020435;
    public static final int themeclub_theme_type_classic=0x7f020436;
    public static final int themeclub_theme_type_scene=0x7f020437;
    public static final int themeclub_wallpaper_default=0x7f020438;
    public static final int themeclub_wallpaper_detail_desktop_mask=0x7f020439;
    public static final int themeclub_wallpaper_detail_info_btn=0x7f02043a;
    public static final int themeclub_wallpaper_detail_lockscreen_mask=0x7f02043b;
    public static final int themeclub_wallpaper_detail_navigator=0x7f02043c;
    public static final int themeclub_wallpaper_download_cannot_use=0x7f02043d;
    public static final int themeclub_wallpaper_loading=0x7f02043e;
    public static final int themeclub_wallpaper_no_default2=0x7f02043f;
    public static final int themeclub_wallpaper_no_default3=0x7f020440;
    public static final int themeclub_wallpaper_share_cannot_use=0x7f020441;
    public static final int themeclub_wallpaper_slider=0x7f020442;
    public static final int themeclub_wallpaper_slider_bg=0x7f020443;
    public static final int themeclub_wallpaper_slider_n=0x7f020444;
    /**
     * 0x7f020445 splits into package 0x7f, type 0x02 and entry 0x0445 (1093), the highest drawable
     * entry in this file. slider, slider_bg and slider_n occupy 0x0442 to 0x0444 just below it.
     */
    public static final int themeclub_wallpaper_slider_p=0x7f020445;
}
