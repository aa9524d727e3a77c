/*
 * String resource IDs of type 0x7f0d, resolved by Context.getString or Resources.getString to the
 * text for the device's current locale, or referenced from XML. Every constant starts with
 * themeclub_. Their values lie between 0x01b7 (themeclub_app_name) and 0x0215
 * (themeclub_system_wallpaper). The list is sorted by name, so strings that sit together by value,
 * such as the section titles, end up scattered through the file.
 */
package com.tallalix.themeclub;

/**
 * Helper class for accessing application resources.
 */
public final class R$string {
    public static final int themeclub_activity_not_found=0x7f0d01eb;
    public static final int themeclub_album=0x7f0d020b;
    /**
     * At 0x01b7 this is the lowest string entry. The titles for theme, lockscreen, wallpaper and
     * individual follow at 0x01b8 to 0x01bb.
     */
    public static final int themeclub_app_name=0x7f0d01b7;
    public static final int themeclub_apply=0x7f0d01ca;
    public static final int themeclub_apply_success=0x7f0d01ce;
    public static final int themeclub_cancel=0x7f0d01cf;
    public static final int themeclub_cardException=0x7f0d01f3;
    /**
     * themeclub_newest, themeclub_essence, themeclub_popular and this entry take 0x01bc to 0x01bf.
     * They are followed by themeclub_theme, themeclub_lockscreen and themeclub_wallpaper at 0x01c0
     * to 0x01c2.
     */
    public static final int themeclub_category=0x7f0d01bf;
    public static final int themeclub_check_wlan=0x7f0d01f4;
    public static final int themeclub_choose_wallpaper=0x7f0d01f9;
    public static final int themeclub_close=0x7f0d01fe;
    /**
     * If this text contains format specifiers, it has to be read with getString(id, args) and
     * enough arguments, since String.format throws when a specifier has no argument to fill it.
     */
    public static final int themeclub_default_scroll_format=0x7f0d01f6;
    /**
     * The removal tips alternate by value: uninstall_theme is 0x01d7, delete_theme 0x01d8,
     * uninstall_lockscreen 0x01d9 and delete_lockscreen 0x01da. themeclub_delete_wallpaper_tips
     * sits far off at 0x0207.
     */
    public static final int themeclub_delete_lockscreen_tips=0x7f0d01da;
    public static final int themeclub_delete_theme_tips=0x7f0d01d8;
    public static final int themeclub_delete_wallpaper_tips=0x7f0d0207;
    /**
     * The themeclub_description_ strings are split by value. name, uploadtime and download are at
     * 0x01fa to 0x01fc. size, file and this entry are at 0x0210 to 0x0212, and missed is at
     * 0x0214, one past themeclub_wallpaper_decoded_error.
     */
    public static final int themeclub_description_dimension=0x7f0d0212;
    public static final int themeclub_description_download=0x7f0d01fc;
    public static final int themeclub_description_file=0x7f0d0211;
    public static final int themeclub_description_missed=0x7f0d0214;
    public static final int themeclub_description_name=0x7f0d01fa;
    public static final int themeclub_description_size=0x7f0d0210;
    public static final int themeclub_description_uploadtime=0x7f0d01fb;
    public static final int themeclub_designer=0x7f0d01c5;
    public static final int themeclub_download=0x7f0d01cb;
    public static final int themeclub_download_fail=0x7f0d0200;
    public static final int themeclub_download_success=0x7f0d01ff;
    public static final int themeclub_download_times=0x7f0d01c6;
    public static final int themeclub_essence=0x7f0d01bd;
    public static final int themeclub_file_no_exsit=0x7f0d01f5;
    public static final int themeclub_get_info=0x7f0d01d1;
    public static final int themeclub_in_use=0x7f0d01cd;
    public static final int themeclub_individual_title=0x7f0d01bb;
    public static final int themeclub_install=0x7f0d01cc;
    public static final int themeclub_installing=0x7f0d01c9;
    public static final int themeclub_introduction_click_to_see=0x7f0d01f8;
    public static final int themeclub_introduction_install_complete=0x7f0d01f7;
    public static final int themeclub_is_applying_wallpaper=0x7f0d0208;
    public static final int themeclub_live_wallpaper=0x7f0d020a;
    public static final int themeclub_loading=0x7f0d01de;
    public static final int themeclub_lockscreen=0x7f0d01c1;
    public static final int themeclub_lockscreen_detail=0x7f0d01c4;
    public static final int themeclub_lockscreen_is_using=0x7f0d01d4;
    public static final int themeclub_lockscreen_title=0x7f0d01b9;
    public static final int themeclub_newest=0x7f0d01bc;
    public static final int themeclub_no_connect=0x7f0d01f1;
    public static final int themeclub_no_connect_hint=0x7f0d01f2;
    public static final int themeclub_no_data=0x7f0d01ee;
    public static final int themeclub_no_more_data=0x7f0d01dc;
    public static final int themeclub_no_name=0x7f0d0209;
    public static final int themeclub_ok=0x7f0d01d5;
    public static final int themeclub_online_installing=0x7f0d01d6;
    public static final int themeclub_popular=0x7f0d01be;
    public static final int themeclub_refresh=0x7f0d01f0;
    public static final int themeclub_res_intro=0x7f0d01c7;
    public static final int themeclub_resource_title=0x7f0d01fd;
    public static final int themeclub_resource_transparent_wallpaper=0x7f0d020c;
    public static final int themeclub_set=0x7f0d01ef;
    public static final int themeclub_share=0x7f0d01d0;
    /**
     * The three share messages, for lockscreen, theme and wallpaper, take 0x01df to 0x01e1,
     * directly after themeclub_loading at 0x01de.
     */
    public static final int themeclub_share_lockscreen_message=0x7f0d01df;
    public static final int themeclub_share_theme_message=0x7f0d01e0;
    public static final int themeclub_share_wallpaper_message=0x7f0d01e1;
    public static final int themeclub_system_app_tips=0x7f0d01dd;
    public static final int themeclub_system_wallpaper=0x7f0d0215;
    public static final int themeclub_theme=0x7f0d01c0;
    public static final int themeclub_theme_changed_failed_message=0x7f0d0204;
    public static final int themeclub_theme_changed_message=0x7f0d0203;
    public static final int themeclub_theme_changing_dialog_title=0x7f0d0202;
    public static final int themeclub_theme_component_title_lockwallpaper=0x7f0d0206;
    public static final int themeclub_theme_component_title_wallpaper=0x7f0d0205;
    public static final int themeclub_theme_description_title_customized=0x7f0d0201;
    public static final int themeclub_theme_detail=0x7f0d01c3;
    public static final int themeclub_theme_in_use=0x7f0d01db;
    public static final int themeclub_theme_is_using=0x7f0d01d3;
    public static final int themeclub_theme_select_others=0x7f0d020d;
    public static final int themeclub_theme_title=0x7f0d01b8;
    public static final int themeclub_third_party_pickers_activity_title=0x7f0d020e;
    public static final int themeclub_uninstall_lockscreen_tips=0x7f0d01d9;
    public static final int themeclub_uninstall_theme_tips=0x7f0d01d7;
    public static final int themeclub_uninstalling=0x7f0d01d2;
    /**
     * The themeclub_update_ strings run from 0x01e2 (forceDialog_title) to 0x01ec
     * (self_dialog_title). The run is broken at 0x01eb by themeclub_activity_not_found.
     */
    public static final int themeclub_update_networktip_no=0x7f0d01e9;
    public static final int themeclub_update_networktip_title=0x7f0d01e6;
    public static final int themeclub_update_networktip_yes=0x7f0d01e8;
    public static final int themeclub_update_self_dialog_cancel_btn=0x7f0d01e5;
    public static final int themeclub_update_self_dialog_confirm_btn=0x7f0d01e4;
    public static final int themeclub_update_self_dialog_content=0x7f0d01ea;
    public static final int themeclub_update_self_dialog_title=0x7f0d01ec;
    public static final int themeclub_update_self_forceDialog_content=0x7f0d01e3;
    public static final int themeclub_update_self_forceDialog_title=0x7f0d01e2;
    public static final int themeclub_update_self_networktip_content=0x7f0d01e7;
    public static final int themeclub_use_mobile_net=0x7f0d01ed;
    public static final int themeclub_wallpaper=0x7f0d01c2;
    public static final int themeclub_wallpaper_decoded_error=0x7f0d0213;
    public static final int themeclub_wallpaper_loading_text=0x7f0d020f;
    public static final int themeclub_wallpaper_title=0x7f0d01ba;
    /**
     * 0x7f0d01c8 splits into package 0x7f, type 0x0d and entry 0x01c8 (456), one past
     * themeclub_installing at 0x01c9 minus one, right after themeclub_res_intro at 0x01c7.
     */
    public static final int themeclub_you_like=0x7f0d01c8;
}
