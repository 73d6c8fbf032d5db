/*
 * Names each string resource by a fixed int id that callers pass to getString or getText; the text
 * is taken from the packaged resources for the current configuration at each lookup.
 */
package com.talnero.showme;

/** Utility class for referencing the string type resources included in
* the app.
*/
public final class R$string {
    /**
     * The SUS_ names come first because uppercase letters sort before lowercase; the order follows
     * names, so SUS_UPDATE holds 0x7f06003d while app_name further down holds 0x7f060000.
     */
    public static final int SUS_UPDATE = 0x7f06003d;
    public static final int SUS_UPDATEDESC = 0x7f06003a;
    /**
     * Resources.getString(int, Object...) runs the stored text through String.format with the
     * given arguments, so any text with format specifiers needs matching arguments or a formatting
     * exception such as MissingFormatArgumentException is thrown.
     */
    public static final int SUS_UPDATEVERPROMPT_VERNAME = 0x7f06003b;
    public static final int SUS_UPDATEVERPROMPT_VERSIZE = 0x7f06003c;
    public static final int SUS_VERSIONUPDATE = 0x7f060039;
    /**
     * Like every field here, these are constant variables, so javac inlines the numbers into the
     * callers, and a changed value takes effect in a caller only after that caller is recompiled.
     */
    public static final int anyshare_common_dialog_check_info = 0x7f060011;
    public static final int anyshare_common_dialog_hint = 0x7f060013;
    public static final int anyshare_common_dialog_quit_cancel = 0x7f060010;
    public static final int anyshare_common_dialog_quit_ok = 0x7f06000f;
    public static final int anyshare_common_dialog_share_title = 0x7f060012;
    public static final int anyshare_invite_errcode_cancel = 0x7f06001d;
    public static final int anyshare_invite_errcode_deny = 0x7f06001e;
    public static final int anyshare_invite_errcode_success = 0x7f06001c;
    public static final int anyshare_invite_errcode_unknown = 0x7f06001f;
    /**
     * The invite method names, their error code texts and the R$drawable invite icons are separate
     * sets of ids; nothing in these classes pairs a method with its icon or its text.
     */
    public static final int anyshare_invite_method_email = 0x7f060019;
    public static final int anyshare_invite_method_facebook = 0x7f06001a;
    public static final int anyshare_invite_method_qq = 0x7f060015;
    public static final int anyshare_invite_method_qzone = 0x7f060018;
    public static final int anyshare_invite_method_sina_weibo = 0x7f060014;
    public static final int anyshare_invite_method_twitter = 0x7f06001b;
    public static final int anyshare_invite_method_weixin = 0x7f060016;
    public static final int anyshare_invite_method_weixin_time_line = 0x7f060017;
    public static final int anyshare_main_back_to_quit_tip = 0x7f060002;
    public static final int anyshare_main_flash_lefactory = 0x7f060001;
    public static final int anyshare_notification_download_progress = 0x7f060004;
    public static final int anyshare_notification_update = 0x7f060003;
    /**
     * getString throws Resources.NotFoundException when the packaged resources hold no string for
     * the id, which also happens for an id taken from another class here.
     */
    public static final int anyshare_play_flash = 0x7f060005;
    public static final int anyshare_play_rating_cancel = 0x7f060052;
    public static final int anyshare_play_rating_content = 0x7f060051;
    public static final int anyshare_play_rating_star = 0x7f060053;
    public static final int anyshare_play_rating_title = 0x7f060050;
    public static final int anyshare_play_study_flip_down = 0x7f060048;
    public static final int anyshare_play_study_flip_up = 0x7f060047;
    public static final int anyshare_play_study_step1 = 0x7f060049;
    public static final int anyshare_play_study_step2 = 0x7f06004a;
    public static final int anyshare_play_study_step3 = 0x7f06004b;
    public static final int anyshare_play_study_step4 = 0x7f06004c;
    public static final int anyshare_play_study_tips = 0x7f06004d;
    public static final int anyshare_play_update_background = 0x7f06000d;
    public static final int anyshare_play_update_failure = 0x7f06000e;
    public static final int anyshare_play_video_nothing = 0x7f060045;
    public static final int anyshare_play_video_other_nothing = 0x7f060046;
    public static final int anyshare_play_video_play_save = 0x7f06003e;
    public static final int anyshare_play_video_play_saved = 0x7f06003f;
    public static final int anyshare_play_video_play_share = 0x7f060040;
    public static final int anyshare_play_video_save_success = 0x7f060044;
    public static final int anyshare_play_video_share_content = 0x7f060043;
    public static final int anyshare_play_video_share_failure = 0x7f060042;
    public static final int anyshare_play_video_shareing = 0x7f060041;
    public static final int anyshare_playgame_button_i_know = 0x7f060035;
    public static final int anyshare_playgame_front_camera_content = 0x7f060038;
    public static final int anyshare_playgame_permission_content = 0x7f060037;
    public static final int anyshare_playgame_permission_title = 0x7f060036;
    public static final int anyshare_playgame_ready = 0x7f060032;
    public static final int anyshare_playgame_result_how_to_record = 0x7f060033;
    public static final int anyshare_playgame_result_how_to_record_content = 0x7f060034;
    public static final int anyshare_playgame_result_play_again = 0x7f060031;
    public static final int anyshare_playgame_result_rightanswers = 0x7f060030;
    public static final int anyshare_playgame_tips_correct = 0x7f06002d;
    public static final int anyshare_playgame_tips_pass = 0x7f06002c;
    public static final int anyshare_playgame_tips_reward_time = 0x7f06002f;
    public static final int anyshare_playgame_tips_timesover = 0x7f06002e;
    public static final int anyshare_playgame_tips_turn_phone = 0x7f06002b;
    public static final int anyshare_topic_no_space = 0x7f060007;
    public static final int anyshare_topic_no_space_known = 0x7f060008;
    public static final int anyshare_topic_start = 0x7f060006;
    public static final int anyshare_topic_update = 0x7f060009;
    public static final int anyshare_topic_update_cancel_download = 0x7f06000a;
    public static final int anyshare_topic_update_des = 0x7f06000c;
    public static final int anyshare_topic_update_title = 0x7f06000b;
    public static final int anyshare_user_setting_contact = 0x7f060024;
    public static final int anyshare_user_setting_contact_info = 0x7f060025;
    public static final int anyshare_user_setting_duration = 0x7f060020;
    /**
     * The three game time strings carry 60, 90 and 120 in their names; 120 is listed first by name
     * order, yet its value 0x7f060028 is the highest of the three.
     */
    public static final int anyshare_user_setting_game_time_120 = 0x7f060028;
    public static final int anyshare_user_setting_game_time_60 = 0x7f060026;
    public static final int anyshare_user_setting_game_time_90 = 0x7f060027;
    public static final int anyshare_user_setting_push = 0x7f060021;
    public static final int anyshare_user_setting_sound = 0x7f060022;
    public static final int anyshare_user_setting_version = 0x7f060023;
    public static final int anyshare_video_my = 0x7f060029;
    public static final int anyshare_video_others = 0x7f06002a;
    public static final int app_name = 0x7f060000;
    /**
     * common_operate_cancel (0x4f) and common_operate_ok (0x4e) are separate from the
     * anyshare_common_dialog_quit_cancel and quit_ok strings (0x10 and 0x0f); no two of these ids
     * are equal, so each screen must read the pair it means.
     */
    public static final int common_operate_cancel = 0x7f06004f;
    public static final int common_operate_ok = 0x7f06004e;
}
