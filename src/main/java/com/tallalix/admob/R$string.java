/*
 * Maps string resource names to the integer identifiers used to fetch text through Android
 * resource APIs. The values fall into two ranges. The common_ entries take consecutive numbers
 * from 2131296256, while the other entries use a higher range near 2131297300 that is not
 * consecutive.
 */
package com.tallalix.admob;

public final class R$string {
    /**
     * Fields are ordered by name, not by value, so accept at 2131297295 appears before the common_
     * entries, whose numbers are lower.
     */
    public static final int accept = 2131297295;
    /**
     * This field and admob_advertise_click_id take the two values right after accept, 2131297296
     * and 2131297297; banner_native_advertise_id then jumps to 2131297300.
     */
    public static final int admob_advertise_app_id = 2131297296;
    public static final int admob_advertise_click_id = 2131297297;
    public static final int banner_native_advertise_id = 2131297300;
    /**
     * This is the first of the 31 common_ strings. They are numbered from 2131296256 up to
     * common_signin_button_text_long at 2131296286, one step per field in name order.
     */
    public static final int common_google_play_services_api_unavailable_text = 2131296256;
    public static final int common_google_play_services_enable_button = 2131296257;
    public static final int common_google_play_services_enable_text = 2131296258;
    public static final int common_google_play_services_enable_title = 2131296259;
    public static final int common_google_play_services_install_button = 2131296260;
    public static final int common_google_play_services_install_text_phone = 2131296261;
    public static final int common_google_play_services_install_text_tablet = 2131296262;
    public static final int common_google_play_services_install_title = 2131296263;
    public static final int common_google_play_services_invalid_account_text = 2131296264;
    public static final int common_google_play_services_invalid_account_title = 2131296265;
    public static final int common_google_play_services_network_error_text = 2131296266;
    public static final int common_google_play_services_network_error_title = 2131296267;
    public static final int common_google_play_services_notification_ticker = 2131296268;
    public static final int common_google_play_services_resolution_required_text = 2131296269;
    public static final int common_google_play_services_resolution_required_title = 2131296270;
    public static final int common_google_play_services_restricted_profile_text = 2131296271;
    public static final int common_google_play_services_restricted_profile_title = 2131296272;
    public static final int common_google_play_services_sign_in_failed_text = 2131296273;
    public static final int common_google_play_services_sign_in_failed_title = 2131296274;
    public static final int common_google_play_services_unknown_issue = 2131296275;
    public static final int common_google_play_services_unsupported_text = 2131296276;
    public static final int common_google_play_services_unsupported_title = 2131296277;
    public static final int common_google_play_services_update_button = 2131296278;
    public static final int common_google_play_services_update_text = 2131296279;
    public static final int common_google_play_services_update_title = 2131296280;
    public static final int common_google_play_services_updating_text = 2131296281;
    public static final int common_google_play_services_updating_title = 2131296282;
    public static final int common_google_play_services_wear_update_text = 2131296283;
    public static final int common_open_on_phone = 2131296284;
    public static final int common_signin_button_text = 2131296285;
    public static final int common_signin_button_text_long = 2131296286;
    /**
     * The create_calendar pair takes two adjacent values, 2131297313 and 2131297314, and the
     * store_picture pair does the same with 2131297360 and 2131297361.
     */
    public static final int create_calendar_message = 2131297313;
    public static final int create_calendar_title = 2131297314;
    public static final int decline = 2131297317;
    /**
     * At 2131297354 this entry lies between decline at 2131297317 and the store_picture pair, so
     * values in this range do not rise by one per line.
     */
    public static final int search_native_advertise_id = 2131297354;
    public static final int store_picture_message = 2131297360;
    public static final int store_picture_title = 2131297361;
}
