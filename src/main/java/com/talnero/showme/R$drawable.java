/*
 * Names each drawable resource of the app by a fixed int id, which callers hand to Android calls
 * such as Resources.getDrawable or ImageView.setImageResource to load the image at run time.
 */
package com.talnero.showme;

/** Utility class for referencing the drawable type resources included in
* the app.
*/
public final class R$drawable {
    /**
     * The 150 constants run from 0x7f020000 here to 0x7f020095 at ic_launcher, each one above the
     * last, so name order and numeric order agree throughout this class.
     */
    public static final int anyshare_ad_close_bg = 0x7f020000;
    /**
     * Each field is a constant variable, so javac inlines its number into the classes that use it;
     * after a value changes here, those classes keep the old number until they are recompiled.
     */
    public static final int anyshare_ad_close_normal = 0x7f020001;
    public static final int anyshare_ad_close_pressed = 0x7f020002;
    /**
     * Three entries share the anyshare_common_back stem with _bg, _normal and _pressed endings;
     * they are separate ids, and which image a view shows depends only on the id passed to it.
     */
    public static final int anyshare_common_back_bg = 0x7f020003;
    public static final int anyshare_common_back_normal = 0x7f020004;
    public static final int anyshare_common_back_pressed = 0x7f020005;
    public static final int anyshare_common_checkbox = 0x7f020006;
    public static final int anyshare_common_checkbox_off = 0x7f020007;
    public static final int anyshare_common_checkbox_on = 0x7f020008;
    public static final int anyshare_common_close_bg = 0x7f020009;
    public static final int anyshare_common_close_normal = 0x7f02000a;
    public static final int anyshare_common_close_pressed = 0x7f02000b;
    public static final int anyshare_common_fat_green_btn_bg = 0x7f02000c;
    public static final int anyshare_common_fat_green_btn_normal = 0x7f02000d;
    public static final int anyshare_common_fat_green_btn_pressed = 0x7f02000e;
    /**
     * anyshare_common_loading_white (0x0f) and anyshare_common_loading_white_bg (0x10) are both
     * valid drawable ids, so passing one where the other is meant loads the wrong image without
     * any error.
     */
    public static final int anyshare_common_loading_white = 0x7f02000f;
    public static final int anyshare_common_loading_white_bg = 0x7f020010;
    public static final int anyshare_common_thin_blue_btn_bg = 0x7f020011;
    public static final int anyshare_common_thin_blue_btn_normal = 0x7f020012;
    public static final int anyshare_common_thin_blue_btn_pressed = 0x7f020013;
    public static final int anyshare_common_thin_green_btn_bg = 0x7f020014;
    public static final int anyshare_common_thin_green_btn_normal = 0x7f020015;
    public static final int anyshare_common_thin_green_btn_pressed = 0x7f020016;
    public static final int anyshare_dialog_common_bg = 0x7f020017;
    public static final int anyshare_dialog_common_divider = 0x7f020018;
    public static final int anyshare_dialog_common_left_bg = 0x7f020019;
    public static final int anyshare_dialog_common_left_bg_normal = 0x7f02001a;
    public static final int anyshare_dialog_common_left_bg_pressed = 0x7f02001b;
    public static final int anyshare_dialog_common_one_bg = 0x7f02001c;
    public static final int anyshare_dialog_common_one_bg_normal = 0x7f02001d;
    public static final int anyshare_dialog_common_one_bg_pressed = 0x7f02001e;
    public static final int anyshare_dialog_common_right_bg = 0x7f02001f;
    public static final int anyshare_dialog_common_right_bg_normal = 0x7f020020;
    public static final int anyshare_dialog_common_right_bg_pressed = 0x7f020021;
    public static final int anyshare_dialog_common_title_bg = 0x7f020022;
    /**
     * The invite icon ids are plain ints with nothing grouping them, and they are unrelated to the
     * invite method strings in R$string; any pairing of an icon with a method has to be kept by
     * the caller.
     */
    public static final int anyshare_invite_icon_email = 0x7f020023;
    public static final int anyshare_invite_icon_facebook = 0x7f020024;
    public static final int anyshare_invite_icon_pressed = 0x7f020025;
    public static final int anyshare_invite_icon_qq = 0x7f020026;
    public static final int anyshare_invite_icon_qzone = 0x7f020027;
    public static final int anyshare_invite_icon_twitter = 0x7f020028;
    public static final int anyshare_invite_icon_wechat = 0x7f020029;
    public static final int anyshare_invite_icon_wechat_moments = 0x7f02002a;
    public static final int anyshare_invite_icon_weibo = 0x7f02002b;
    public static final int anyshare_invite_item_bg = 0x7f02002c;
    /**
     * anyshare_null is an ordinary drawable id like the rest and is not zero; Android treats only
     * 0 as no resource in calls such as setImageResource.
     */
    public static final int anyshare_null = 0x7f02002d;
    public static final int anyshare_play_activity_bg = 0x7f02002e;
    public static final int anyshare_play_common_activity_bg = 0x7f02002f;
    public static final int anyshare_play_common_grass = 0x7f020030;
    public static final int anyshare_play_common_vertical_green = 0x7f020031;
    public static final int anyshare_play_game_btn_close = 0x7f020032;
    public static final int anyshare_play_game_close = 0x7f020033;
    public static final int anyshare_play_game_close_pressed = 0x7f020034;
    public static final int anyshare_play_icon_cloud = 0x7f020035;
    public static final int anyshare_play_icon_screen = 0x7f020036;
    public static final int anyshare_play_loading = 0x7f020037;
    public static final int anyshare_play_menu_guangyun = 0x7f020038;
    public static final int anyshare_play_menu_hand = 0x7f020039;
    public static final int anyshare_play_result_btn_home = 0x7f02003a;
    public static final int anyshare_play_result_btn_playagain = 0x7f02003b;
    public static final int anyshare_play_result_btns_bg = 0x7f02003c;
    public static final int anyshare_play_result_display_best_parter = 0x7f02003d;
    public static final int anyshare_play_result_display_bg = 0x7f02003e;
    public static final int anyshare_play_result_display_great = 0x7f02003f;
    /**
     * The home and play-again result images come in normal and _pressed pairs, 0x40 with 0x41 and
     * 0x42 with 0x43, and in both pairs the pressed id is one above the normal one.
     */
    public static final int anyshare_play_result_display_iv_home = 0x7f020040;
    public static final int anyshare_play_result_display_iv_home_pressed = 0x7f020041;
    public static final int anyshare_play_result_display_iv_playagain = 0x7f020042;
    public static final int anyshare_play_result_display_iv_playagain_pressed = 0x7f020043;
    public static final int anyshare_play_result_display_not_bad = 0x7f020044;
    public static final int anyshare_play_result_display_perfect = 0x7f020045;
    public static final int anyshare_play_result_display_try_again = 0x7f020046;
    public static final int anyshare_play_result_listview_item_bg = 0x7f020047;
    public static final int anyshare_play_result_nums_bg = 0x7f020048;
    public static final int anyshare_play_result_right_frame_grass = 0x7f020049;
    public static final int anyshare_play_result_video_bg = 0x7f02004a;
    public static final int anyshare_play_result_video_no_signal = 0x7f02004b;
    public static final int anyshare_play_setting = 0x7f02004c;
    public static final int anyshare_play_setting_normal = 0x7f02004d;
    public static final int anyshare_play_setting_pressed = 0x7f02004e;
    public static final int anyshare_play_star_light = 0x7f02004f;
    public static final int anyshare_play_startup = 0x7f020050;
    public static final int anyshare_play_study = 0x7f020051;
    public static final int anyshare_play_study_normal = 0x7f020052;
    /**
     * pager1 through pager4 hold consecutive ids 0x7f020053 to 0x7f020056; code that reaches one
     * from another by adding an index relies on this run, which the constants alone do not promise
     * to keep.
     */
    public static final int anyshare_play_study_pager1 = 0x7f020053;
    public static final int anyshare_play_study_pager2 = 0x7f020054;
    public static final int anyshare_play_study_pager3 = 0x7f020055;
    public static final int anyshare_play_study_pager4 = 0x7f020056;
    public static final int anyshare_play_study_pager_bg = 0x7f020057;
    public static final int anyshare_play_study_pager_selected = 0x7f020058;
    public static final int anyshare_play_study_pager_unselected = 0x7f020059;
    public static final int anyshare_play_study_pressed = 0x7f02005a;
    public static final int anyshare_play_tips_bg_common = 0x7f02005b;
    public static final int anyshare_play_tips_bg_correct = 0x7f02005c;
    public static final int anyshare_play_tips_bg_pass = 0x7f02005d;
    public static final int anyshare_play_tips_bg_timeout = 0x7f02005e;
    public static final int anyshare_play_topic_card_bg = 0x7f02005f;
    public static final int anyshare_play_topic_loading = 0x7f020060;
    public static final int anyshare_play_topic_menu_bg = 0x7f020061;
    public static final int anyshare_play_topic_new = 0x7f020062;
    public static final int anyshare_play_topic_title_bg = 0x7f020063;
    public static final int anyshare_play_update_bg = 0x7f020064;
    public static final int anyshare_play_update_cancel = 0x7f020065;
    public static final int anyshare_play_update_cancel_normal = 0x7f020066;
    public static final int anyshare_play_update_cancel_pressed = 0x7f020067;
    public static final int anyshare_play_update_label = 0x7f020068;
    public static final int anyshare_play_video = 0x7f020069;
    public static final int anyshare_play_video_delete_icon = 0x7f02006a;
    public static final int anyshare_play_video_item_bg = 0x7f02006b;
    public static final int anyshare_play_video_item_default = 0x7f02006c;
    public static final int anyshare_play_video_item_share = 0x7f02006d;
    public static final int anyshare_play_video_label_normal = 0x7f02006e;
    public static final int anyshare_play_video_label_pressed = 0x7f02006f;
    public static final int anyshare_play_video_my_nodata = 0x7f020070;
    public static final int anyshare_play_video_normal = 0x7f020071;
    public static final int anyshare_play_video_other_nodata = 0x7f020072;
    public static final int anyshare_play_video_pause = 0x7f020073;
    public static final int anyshare_play_video_play = 0x7f020074;
    public static final int anyshare_play_video_play_icon = 0x7f020075;
    public static final int anyshare_play_video_play_save_icon = 0x7f020076;
    public static final int anyshare_play_video_play_share_icon = 0x7f020077;
    public static final int anyshare_play_video_player_back = 0x7f020078;
    public static final int anyshare_play_video_player_bg = 0x7f020079;
    public static final int anyshare_play_video_player_max = 0x7f02007a;
    public static final int anyshare_play_video_player_progress = 0x7f02007b;
    public static final int anyshare_play_video_pressed = 0x7f02007c;
    public static final int anyshare_play_video_progressbar_thumb = 0x7f02007d;
    public static final int anyshare_result_answer_list_bg = 0x7f02007e;
    public static final int anyshare_result_answer_right = 0x7f02007f;
    public static final int anyshare_result_answer_wrong = 0x7f020080;
    public static final int anyshare_setting_checkbutton_ball = 0x7f020081;
    public static final int anyshare_setting_checkbutton_off = 0x7f020082;
    public static final int anyshare_setting_checkbutton_on = 0x7f020083;
    public static final int anyshare_setting_pointer = 0x7f020084;
    public static final int anyshare_setting_process_icon = 0x7f020085;
    public static final int anyshare_setting_seekbar_icon = 0x7f020086;
    /**
     * The five splash icon ids, 0x87 to 0x8b, differ only by their name suffix; this class keeps
     * no grouping or default among them, so choosing one is left to the calling code.
     */
    public static final int anyshare_splash_icon_360helper = 0x7f020087;
    public static final int anyshare_splash_icon_baidufamily = 0x7f020088;
    public static final int anyshare_splash_icon_lestore = 0x7f020089;
    public static final int anyshare_splash_icon_oppo = 0x7f02008a;
    public static final int anyshare_splash_icon_yingyongbao = 0x7f02008b;
    public static final int anyshare_splash_lefactory_bg = 0x7f02008c;
    public static final int anyshare_topic_time_bg = 0x7f02008d;
    public static final int anyshare_topic_time_select = 0x7f02008e;
    public static final int anyshare_water_mark_icon = 0x7f02008f;
    public static final int anyshare_water_mark_search = 0x7f020090;
    /**
     * The cmd_ entries come after all the anyshare_ entries because the fields are sorted by name;
     * their ids, 0x91 to 0x93, have no link to the cmd_notification layouts in R$layout, which
     * carry other ids.
     */
    public static final int cmd_ic_notify_icon = 0x7f020091;
    public static final int cmd_notification_button_bg = 0x7f020092;
    public static final int cmd_notification_image_bg = 0x7f020093;
    public static final int ic_header = 0x7f020094;
    /**
     * A resource id names a drawable but holds no image data; the image is read from the packaged
     * resources at each lookup by this number, and a number missing there raises
     * Resources.NotFoundException.
     */
    public static final int ic_launcher = 0x7f020095;
    
}
