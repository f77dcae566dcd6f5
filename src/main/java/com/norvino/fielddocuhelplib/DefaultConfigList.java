/*
 * Builds a fixed, ordered list of configuration key strings once per instance and hands it out
 * through the ConfigureList contract. The constructor fills a new ArrayList with 222 literal keys
 * in a set order. getList returns that same list object on every call, so whatever one caller does
 * to it is seen by every later caller and through the public field. Nothing here reads keys from
 * outside; the list changes only when code holding the reference changes it.
 */
package com.norvino.fielddocuhelplib;

import java.util.ArrayList;

/**
 * Package-private, so only code in com.norvino.fielddocuhelplib can create one; each construction
 * allocates and fills a list of its own.
 */
class DefaultConfigList implements ConfigureList {
    /**
     * Declared with the raw ArrayList type, public and non-final; it holds the list built in the
     * constructor until something reassigns it, and getList returns whatever it holds at that
     * moment.
     */
    public ArrayList configNames;
    // 已知的配置名称
    public DefaultConfigList() {
        // Must run before any add so the following calls have a target; the field starts as null,
        // so without this line the first add would throw NullPointerException.
        configNames = new ArrayList<String>();
        // Insertion order is kept: this key lands at index 0, and each later add goes one index
        // higher, so indexOf on any key matches its position within this block.
        configNames.add("chatroom_common_config");
        configNames.add("task_config");
        configNames.add("video_chat_common_config");
        // Worked lookup: after construction, getList().indexOf("home") returns 3, because three
        // keys precede it, and contains("home") is true.
        configNames.add("home");
        configNames.add("micseatnum");
        configNames.add("im_country_map");
        configNames.add("chatroomregion");
        // Matching uses String.equals, which is case-sensitive, so this mixed-case key is found
        // only as "teenagerConfig"; indexOf("teenagerconfig") returns -1.
        configNames.add("teenagerConfig");
        configNames.add("revenueservice");
        configNames.add("sharedata");
        configNames.add("random_nickname");
        configNames.add("female_mission_tip_bar");
        configNames.add("mic_seat_game_config");
        configNames.add("person_tab_config");
        configNames.add("im_tab_config");
        configNames.add("flipped_chat_open");
        configNames.add("quick_reply_male_msgs");
        configNames.add("quick_reply_female_msgs");
        configNames.add("openMouthValue");
        configNames.add("login_extInfo");
        configNames.add("im_vibrate_frequency");
        configNames.add("im_vibrate_frequency_female");
        configNames.add("video_chat_default_sticker_name");
        configNames.add("invite_friends_to_make_money");
        configNames.add("intimacy");
        configNames.add("intimacy_list_config");
        configNames.add("can_all_mic_send_suprise_gift");
        configNames.add("gift_receipt_record_url_config");
        // Keys are neither sorted nor grouped, and prefixes such as im_ recur throughout, so
        // finding one key means a linear scan over all entries with contains or indexOf.
        configNames.add("liveroomRankUrl");
        // Lookups must use the spelling written here character for character, since the list
        // compares whole strings and does no normalising.
        configNames.add("customer_servise_center_url");
        configNames.add("im_topicList_MaxNum");
        configNames.add("share_random_content_list");
        configNames.add("liveroom_urls_config");
        configNames.add("glideMemoryCacheSize");
        configNames.add("login_sms_code_length");
        configNames.add("im_first_send_tips");
        configNames.add("is_feedback_by_kmm");
        configNames.add("voice_card_content");
        configNames.add("new_user_available_time");
        configNames.add("im_msg_can_recieve_time_str");
        configNames.add("im_gift_can_recieve_time_str");
        configNames.add("profile_dynamic_intimate_threshold");
        configNames.add("im_pay_charge_product_info");
        configNames.add("max_download_history_num");
        configNames.add("im_anti_fraud_tips_open");
        configNames.add("im_anti_fraud_tips_text");
        configNames.add("log_compress_size");
        configNames.add("sync_intimate_session_user_status");
        configNames.add("im_banner_cooling_time");
        configNames.add("privilege_unlock_config");
        configNames.add("charge_settings_visible");
        configNames.add("charge_new_settings_visible");
        configNames.add("kefu_auto_log_time");
        configNames.add("show_video_invite_dialog");
        configNames.add("vip_privilege_switch");
        configNames.add("show_income_entrance_female");
        configNames.add("show_income_entrance_male");
        configNames.add("recharge_config");
        configNames.add("for_you_heart_beat_limit");
        configNames.add("permission_legal_switch");
        configNames.add("guard_rule");
        configNames.add("show_user_card");
        configNames.add("im_female_first_send_msg_type_limit");
        configNames.add("im_female_quick_reply_enable");
        // ArrayList keeps duplicate entries, so adding a key that is already present would raise
        // size() by one while indexOf would still report the earlier position.
        configNames.add("blind_date_quick_reply_female_msgs");
        configNames.add("blind_date_quick_reply_male_msgs");
        configNames.add("show_live_tab");
        configNames.add("quick_video_invite_guide_dialog");
        configNames.add("wellato_sample_config");
        configNames.add("home_notice_scroll_jump");
        configNames.add("face_monitor_trigger_config");
        configNames.add("new_video_report_config");
        configNames.add("video_chat_camera_config");
        configNames.add("charge_user_h5");
        configNames.add("sny_udb_cookie");
        configNames.add("recent_visitor_vip_switch");
        configNames.add("timeout_session_config");
        configNames.add("room_position_tag_config");
        configNames.add("live_mode_video_open");
        configNames.add("video_black_screen_tip");
        configNames.add("free_video_match_chat");
        configNames.add("new_dialog_queue");
        configNames.add("im_data_task_config");
        configNames.add("use_database_encrypt_hedging");
        configNames.add("report_config_key");
        configNames.add("sync_pcid_time_interval");
        configNames.add("ktv_auto_invite_timeout");
        configNames.add("default_volume");
        // ArrayList.add always returns true and never rejects a string, and the result is ignored
        // here, so the final size depends only on how many add lines run.
        configNames.add("room_acoost_conifg");
        configNames.add("room_users_visible");
        configNames.add("room_apply_need_bindphone");
        configNames.add("shortvideo_upload_config");
        configNames.add("im_rank_url");
        configNames.add("im_rank_url_show");
        configNames.add("delete_all_logs_after_feedback");
        configNames.add("im_next_unread_enable");
        configNames.add("home_recommend_auto_refresh");
        configNames.add("free_quick_video_match_time");
        configNames.add("auto_report_log_exclude_list");
        configNames.add("room_managers_permission_explains");
        configNames.add("hprof_dump_config");
        configNames.add("short_video_play_config");
        configNames.add("anti_accessibility_service_do");
        configNames.add("svga_perform_config");
        configNames.add("vip_guide_config");
        configNames.add("short_video_update_time");
        configNames.add("info_and_permission");
        configNames.add("judge_activity");
        configNames.add("im_float_window_config");
        configNames.add("dynamic_video_limit");
        configNames.add("active_interval");
        configNames.add("dynamic_guide_interval");
        configNames.add("video_quick_match_invited_time");
        configNames.add("im_topic_limit_config");
        configNames.add("use_gslb_switch");
        configNames.add("yidun_config");
        configNames.add("refresh_after_to_home");
        configNames.add("new_oss_upload_switch");
        configNames.add("quick_video_match_float_window");
        configNames.add("common_config");
        configNames.add("screen_protection");
        configNames.add("short_video_style");
        configNames.add("im_alert_scroll_text");
        configNames.add("pull_app_config");
        configNames.add("im_intimate_level_config");
        configNames.add("company_license");
        configNames.add("onekey_privacy_sync");
        configNames.add("open_push_record");
        configNames.add("hydra_usezip_switch");
        configNames.add("common_setting_matchmaker_text");
        configNames.add("partner_config");
        configNames.add("diamond_history_url");
        configNames.add("auth_rights_config");
        configNames.add("free_voucher_tips_config");
        configNames.add("task_user_information_tip_time");
        configNames.add("invite_friends_url");
        configNames.add("report_code_config");
        configNames.add("enable_act_ad");
        configNames.add("session_list_intimacy_config");
        configNames.add("download_backup_face_model");
        configNames.add("home_top_ad_entrance");
        configNames.add("use_new_hdid");
        configNames.add("im_avoid_upload_same_media");
        configNames.add("greeting_settings_config");
        configNames.add("rpc_callback_main_enable");
        configNames.add("video_quick_match_random_text");
        configNames.add("app_inner_im_float_message");
        configNames.add("income_url");
        configNames.add("quick_match_bg_video_config");
        configNames.add("punish_rule_tips_time");
        configNames.add("male_show_greeting_template");
        configNames.add("rpc_callback_report_metric_config");
        configNames.add("register_open_im_list_report_time");
        configNames.add("register_open_im_detail_report_time");
        configNames.add("query_intimacy_insert_session");
        // Any entry's index equals its offset from the first add; this key sits 155 places after
        // chatroom_common_config, so it is at index 155.
        configNames.add("query_csj_key");
        configNames.add("pref_monitor_config");
        configNames.add("can_use_webp");
        configNames.add("rpc_unit_log");
        configNames.add("rpc_callback_main_disable_all");
        configNames.add("register_female_default_avatar");
        configNames.add("show_ali_oss_image");
        configNames.add("exclusive_recommend_visible_status");
        configNames.add("paste_template_visible");
        configNames.add("use_login_way_check");
        configNames.add("drop_credit_result_on_login_page");
        configNames.add("main_top_show_teenager");
        configNames.add("invite_code_tips");
        configNames.add("medal_dont_show_config");
        configNames.add("personal_my_guardian");
        configNames.add("online_notive_config");
        configNames.add("picture_upload_rule");
        configNames.add("video_gift_guide_config");
        configNames.add("rpc_monitor_enable");
        configNames.add("image_quality");
        configNames.add("delete_all_table_by_user");
        configNames.add("edit_profile_bottom_tips");
        configNames.add("home_recommend_filter");
        configNames.add("save_user_cache_duplicate");
        configNames.add("mutual_guard_rule_content");
        configNames.add("version_upgrade_new_way");
        configNames.add("free_chat_card_empty_new_way");
        configNames.add("photo_select_face_guide");
        configNames.add("upload_avatar_guide");
        configNames.add("sync_intimate_user_login_status_limit");
        configNames.add("uno_uid_show_config");
        configNames.add("http_request_failure_upload");
        configNames.add("skip_real_identify");
        configNames.add("default_scope_num");
        // Entries are plain names; the list stores no value, type or default alongside any key.
        configNames.add("paging_query_size");
        configNames.add("female_chat_hint_guide");
        configNames.add("task_calendar_config");
        configNames.add("anit_fraud_tip");
        configNames.add("permission_msg_config");
        configNames.add("match_maker_setting_tips");
        configNames.add("one_key_protect_config");
        configNames.add("default_sticker_config");
        configNames.add("video_effect_config");
        configNames.add("im_hot_topic_config");
        configNames.add("partner_topic_quick_reply");
        configNames.add("invite_fail_timer");
        // This key is written in upper case, and like every entry it must be queried in exactly
        // this case for contains or indexOf to succeed.
        configNames.add("MANUAL_MSG_TYPE_NAME_ARRAY");
        configNames.add("gold_gift_config");
        configNames.add("disable_channel_report");
        configNames.add("new_lazy_load_enable");
        configNames.add("chat_end_view_bg");
        configNames.add("refresh_active_dialog_data");
        configNames.add("announcement_tip_config");
        configNames.add("old_online_notification_config");
        configNames.add("sweet_kiss_config");
        configNames.add("stop_chat_while_clear_data");
        configNames.add("package_gift_expire_show");
        configNames.add("banner_config");
        configNames.add("confirm_info_random_avatar_switch");
        configNames.add("session_intimate_payload_enable");
        configNames.add("im_thread_config");
        configNames.add("new_user_hold_on_time");
        configNames.add("use_glide_load_svga");
        configNames.add("time_limit_free_reply_top");
        configNames.add("alternate_interval_refresh_time");
        configNames.add("http_request_time_config");
        // Last add: this key ends up at index 221, giving size() 222 once the constructor returns.
        configNames.add("default_gender");
    }

    /**
     * Overrides ConfigureList.getList; the raw ArrayList return type is accepted as an override of
     * ArrayList<String> through unchecked conversion, so elements reach callers of this class
     * untyped.
     */
    @Override
    public ArrayList getList() {
        // Returns the live field rather than a copy, so an add or remove by any caller changes
        // what every later getList call and the public field show; if the field has been
        // reassigned to null, this returns null.
        return configNames;
    }

}
