/*
 * Maps each named string entry to a fixed int id that resource lookups take in place of the text
 * itself, so callers pass a field such as accept or newspage_dialog_ok to a lookup and get the
 * text back from resources. The class holds nothing but public static final int constants, so it
 * shares no changing state and needs no call order. Each constant is initialised with a literal,
 * which makes it a Java compile-time constant that is copied into every class reading it, so a
 * value edited here reaches callers only once they are compiled again.
 */
package com.tallalix.widget.newspage;

/**
 * Fields are ordered by name in plain character order, not by value, so a neighbouring line says
 * nothing about a neighbouring id. The class is final and declares no methods, leaving it a holder
 * of constants only.
 */
public final class R$string {
    public static final int accept = 2131297295;
    /**
     * admob_ad_search_size sits at 2131296287, one past common_signin_button_text_long at
     * 2131296286, and so ends a run of 32 consecutive values that starts at
     * common_google_play_services_api_unavailable_text, 2131296256.
     */
    public static final int admob_ad_search_size = 2131296287;
    /**
     * This field holds the int handle of a string entry rather than its text, as do the other
     * advertise id fields; code that needs the text must first resolve this number through a
     * resource lookup.
     */
    public static final int admob_advertise_app_id = 2131297296;
    public static final int admob_advertise_click_id = 2131297297;
    public static final int banner_native_advertise_id = 2131297300;
    public static final int c_action_settings = 2131297301;
    public static final int c_app_name = 2131297302;
    public static final int c_hello_world = 2131297303;
    public static final int c_my_common_loading = 2131296359;
    /**
     * The common_google_play_services_ fields rise in steps of one from 2131296256 here to
     * 2131296283 at common_google_play_services_wear_update_text. For example, unsupported_text is
     * twenty fields further down and holds 2131296276, twenty past this value.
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
    public static final int create_calendar_message = 2131297313;
    public static final int create_calendar_title = 2131297314;
    public static final int ct_cleantask_text_toast_string = 2131296430;
    public static final int decline = 2131297317;
    /**
     * feedback_title (2131297278) and newspage_feedback_title (2131296742) are separate entries
     * with separate values, so swapping one name for the other resolves a different string;
     * submit_dialog_success and updated_just_now have newspage_ counterparts of the same kind.
     */
    public static final int feedback_title = 2131297278;
    /**
     * From here the newspage_ fields take consecutive values in name order, from 2131296716 up to
     * 2131296814 at newspage_wechat_read_title, except three that sit in the 2131297xxx range and
     * are traced at their own lines.
     */
    public static final int newspage_about_channel_text = 2131296716;
    public static final int newspage_about_channel_title = 2131296717;
    public static final int newspage_about_current_version = 2131296718;
    public static final int newspage_about_customer_text = 2131296719;
    public static final int newspage_about_tallalix_plug = 2131296720;
    public static final int newspage_about_text = 2131296721;
    public static final int newspage_activity_not_found = 2131296722;
    public static final int newspage_app_download_num = 2131296723;
    public static final int newspage_app_name = 2131296724;
    public static final int newspage_card_change_refresh = 2131296725;
    public static final int newspage_default_scroll_format = 2131296726;
    public static final int newspage_dialog_cancel = 2131296727;
    public static final int newspage_dialog_ok = 2131296728;
    public static final int newspage_download_app_warning_title = 2131296729;
    public static final int newspage_download_market_update_message = 2131296730;
    public static final int newspage_download_market_warning_message = 2131296731;
    public static final int newspage_download_video_warning_message = 2131296732;
    /**
     * newspage_dummy_button and newspage_dummy_content lie outside the newspage_ run at 2131297336
     * and 2131297337, so the run resumes at newspage_extra_share_string with 2131296733, one past
     * newspage_download_video_warning_message.
     */
    public static final int newspage_dummy_button = 2131297336;
    public static final int newspage_dummy_content = 2131297337;
    public static final int newspage_extra_share_string = 2131296733;
    public static final int newspage_feedback_content_tips = 2131296734;
    public static final int newspage_feedback_edit_toast = 2131296735;
    public static final int newspage_feedback_error_conflict = 2131296736;
    public static final int newspage_feedback_error_empty = 2131296737;
    public static final int newspage_feedback_error_network = 2131296738;
    public static final int newspage_feedback_failure = 2131296739;
    public static final int newspage_feedback_success = 2131296740;
    public static final int newspage_feedback_success_title = 2131296741;
    public static final int newspage_feedback_title = 2131296742;
    public static final int newspage_feedback_upload_name = 2131296743;
    public static final int newspage_funny_pics_footer_title = 2131296744;
    public static final int newspage_funny_pics_title = 2131296745;
    public static final int newspage_hot_apps_footer_title = 2131296746;
    public static final int newspage_hot_apps_title = 2131296747;
    public static final int newspage_hot_movies_footer_title = 2131296748;
    public static final int newspage_hot_movies_title = 2131296749;
    public static final int newspage_hot_novel_footer_title = 2131296750;
    public static final int newspage_hot_novel_title = 2131296751;
    public static final int newspage_hot_video_footer_title = 2131296752;
    public static final int newspage_hot_video_title = 2131296753;
    public static final int newspage_hot_words_card_title = 2131296754;
    public static final int newspage_hot_words_item_new = 2131296755;
    public static final int newspage_menu_back_title = 2131296756;
    public static final int newspage_menu_copy_tips = 2131296757;
    /**
     * This field and newspage_download_market_update_message have unrelated values, 2131297277 and
     * 2131296730, so the two names resolve different entries even though one name contains the
     * other.
     */
    public static final int newspage_newspage_download_market_update_message = 2131297277;
    public static final int newspage_newssettings_tile = 2131296758;
    public static final int newspage_no_imagemode_title = 2131296759;
    public static final int newspage_no_more_card_tips = 2131296760;
    public static final int newspage_no_more_new_words = 2131296761;
    public static final int newspage_no_network = 2131296762;
    public static final int newspage_no_picture_mode_sum_off = 2131296763;
    public static final int newspage_no_picture_mode_sum_on = 2131296764;
    public static final int newspage_not_updated_yet = 2131296765;
    public static final int newspage_notify_custom_content = 2131296766;
    public static final int newspage_notify_custom_time = 2131296767;
    public static final int newspage_notify_custom_title = 2131296768;
    public static final int newspage_one_hundred_millon = 2131296769;
    public static final int newspage_pull_to_refresh_string = 2131296770;
    /**
     * The five newspage_refresh_ fields follow name order, so their values 2131296771 to
     * 2131296775 rise through day, hour, min, month and year rather than by the size of the unit.
     */
    public static final int newspage_refresh_day = 2131296771;
    public static final int newspage_refresh_hour = 2131296772;
    public static final int newspage_refresh_min = 2131296773;
    public static final int newspage_refresh_month = 2131296774;
    public static final int newspage_refresh_year = 2131296775;
    public static final int newspage_refreshing_string = 2131296776;
    public static final int newspage_search_app = 2131296777;
    public static final int newspage_search_box_hint_tips = 2131296778;
    public static final int newspage_search_clear_cache = 2131296779;
    public static final int newspage_search_history_name = 2131296780;
    public static final int newspage_search_title = 2131296781;
    public static final int newspage_search_web = 2131296782;
    public static final int newspage_select_image_title = 2131296783;
    public static final int newspage_setting_cards_management = 2131296784;
    public static final int newspage_setting_clear_cache = 2131296785;
    public static final int newspage_setting_clear_cache_hint = 2131296786;
    public static final int newspage_setting_deleting_cache = 2131296787;
    public static final int newspage_setting_getting_cache_size = 2131296788;
    public static final int newspage_submit_dialog_success = 2131296789;
    public static final int newspage_taobao_recommend_footer_title = 2131296790;
    public static final int newspage_taobao_recommend_title = 2131296791;
    public static final int newspage_taobao_sell_post = 2131296792;
    public static final int newspage_taobao_sell_pre = 2131296793;
    public static final int newspage_ten_thousand = 2131296794;
    public static final int newspage_time_error = 2131296795;
    public static final int newspage_title_app = 2131296796;
    public static final int newspage_title_contact = 2131296797;
    public static final int newspage_title_web = 2131296798;
    public static final int newspage_updated_at = 2131296799;
    public static final int newspage_updated_just_now = 2131296800;
    public static final int newspage_version_bottom_text = 2131296801;
    public static final int newspage_version_bottom_title = 2131296802;
    public static final int newspage_version_name = 2131296803;
    public static final int newspage_version_text = 2131296804;
    public static final int newspage_viva_read_footer_title = 2131296805;
    public static final int newspage_viva_read_title = 2131296806;
    public static final int newspage_webview_browser = 2131296807;
    public static final int newspage_webview_copy = 2131296808;
    public static final int newspage_webview_from_tallalix_news = 2131296809;
    public static final int newspage_webview_refresh = 2131296810;
    public static final int newspage_webview_share = 2131296811;
    public static final int newspage_wechat_headlines_card_title = 2131296812;
    public static final int newspage_wechat_headlines_footer_title = 2131296813;
    public static final int newspage_wechat_read_title = 2131296814;
    /**
     * pull_to_refresh_ comes in two triples of pull, refreshing and release labels: the
     * from_bottom_ ones at 2131297346 to 2131297348 and the plain ones at 2131296946 to
     * 2131296948. Each triple is consecutive, so both keep the pull, refreshing, release order by
     * value.
     */
    public static final int pull_to_refresh_from_bottom_pull_label = 2131297346;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131297347;
    public static final int pull_to_refresh_from_bottom_release_label = 2131297348;
    public static final int pull_to_refresh_pull_label = 2131296946;
    public static final int pull_to_refresh_refreshing_label = 2131296947;
    public static final int pull_to_refresh_release_label = 2131296948;
    public static final int search_native_advertise_id = 2131297354;
    public static final int store_picture_message = 2131297360;
    public static final int store_picture_title = 2131297361;
    public static final int submit_dialog_success = 2131297279;
    /**
     * The update_ values have gaps: 2131297222, 2131297227 and 2131297230 lie between them but
     * belong to no field in this class, so stepping by one from a known id can land on a number
     * that no name here holds.
     */
    public static final int update_card_networktip_content = 2131297218;
    public static final int update_networktip_no = 2131297219;
    public static final int update_networktip_title = 2131297220;
    public static final int update_networktip_yes = 2131297221;
    public static final int update_self_dialog_cancel_btn = 2131297223;
    public static final int update_self_dialog_confirm_btn = 2131297224;
    public static final int update_self_dialog_content = 2131297225;
    public static final int update_self_dialog_title = 2131297226;
    public static final int update_self_forceDialog_content = 2131297228;
    public static final int update_self_forceDialog_title = 2131297229;
    public static final int update_self_networktip_content = 2131297231;
    /**
     * With newspage_newspage_download_market_update_message at 2131297277, feedback_title at
     * 2131297278 and submit_dialog_success at 2131297279, this value of 2131297280 completes a run
     * of four consecutive ids whose names are scattered through the list.
     */
    public static final int updated_just_now = 2131297280;
}
