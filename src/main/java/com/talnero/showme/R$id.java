/*
 * Names each view id of the app by a fixed int, the key Android matches when code calls
 * findViewById on an inflated layout or an activity.
 */
package com.talnero.showme;

public final class R$id {
    /**
     * The 171 constants share the 0x7f07 upper half and are listed by name, so their values jump
     * around; left (0x7f070000) and right (0x7f070001) hold the two lowest.
     */
    public static final int ad_image = 0x7f07002d;
    /**
     * ad_view (0x7f070024) and adview (0x7f07002c) are two different ids, as are main_view and
     * mainview; findViewById compares only the number, so code must use the one its layout
     * declares or it gets null.
     */
    public static final int ad_view = 0x7f070024;
    public static final int adview = 0x7f07002c;
    public static final int anyshare_play_card_view = 0x7f070048;
    public static final int anyshare_play_tips_answer = 0x7f07004d;
    public static final int anyshare_play_tips_countNums = 0x7f07004b;
    public static final int anyshare_play_tips_fl_common_one = 0x7f07003b;
    public static final int anyshare_play_tips_ll_answer = 0x7f07004c;
    public static final int anyshare_play_tips_ll_one = 0x7f07003c;
    public static final int anyshare_play_tips_ll_one_with_img = 0x7f070040;
    public static final int anyshare_play_tips_ll_ready = 0x7f070049;
    public static final int anyshare_play_tips_ready = 0x7f07004a;
    /**
     * back here is 0x7f07000b while R$raw.back is 0x7f050000; a name shared across these classes
     * does not share a value, so the class prefix decides which resource a call reaches.
     */
    public static final int back = 0x7f07000b;
    public static final int back_in_full_screen = 0x7f07009c;
    public static final int back_in_player = 0x7f070096;
    public static final int background = 0x7f07000a;
    public static final int bevel = 0x7f070007;
    public static final int btn_setting = 0x7f070084;
    public static final int btn_study = 0x7f070085;
    public static final int btn_update = 0x7f07007d;
    public static final int btn_video = 0x7f070086;
    public static final int butt = 0x7f070004;
    public static final int button_view = 0x7f070033;
    public static final int cancel = 0x7f07004e;
    public static final int card_label = 0x7f070039;
    public static final int card_view = 0x7f070022;
    public static final int channel_logo = 0x7f070028;
    public static final int check = 0x7f070010;
    public static final int checkbox = 0x7f070011;
    public static final int checkinfo = 0x7f070012;
    public static final int close = 0x7f07002e;
    /**
     * content (0x0c), content_frame (0x0e) and custom_content (0x32) are unrelated numbers despite
     * their similar names, and default_conttent (0x31) must be referenced exactly as spelled.
     */
    public static final int content = 0x7f07000c;
    public static final int content_frame = 0x7f07000e;
    public static final int custom_content = 0x7f070032;
    public static final int default_conttent = 0x7f070031;
    public static final int delete = 0x7f07008e;
    public static final int detailbg = 0x7f070080;
    public static final int dialog_cancel = 0x7f07003a;
    public static final int dialog_ok = 0x7f070034;
    public static final int dialog_view = 0x7f070030;
    /**
     * findViewById returns null when no view in the searched hierarchy carries the id, so looking
     * up durationBar, or any other id, in a layout that lacks it yields null rather than an error.
     */
    public static final int durationBar = 0x7f070067;
    public static final int elapse = 0x7f0700a0;
    public static final int fill = 0x7f070003;
    public static final int flash_view = 0x7f070023;
    public static final int gridview = 0x7f070016;
    public static final int guideStudy = 0x7f07002a;
    public static final int guideView = 0x7f070029;
    public static final int guideViewStub = 0x7f07007f;
    public static final int hand = 0x7f07002b;
    public static final int hint = 0x7f070071;
    public static final int icon = 0x7f07001f;
    public static final int iconImageView = 0x7f07008a;
    public static final int img_bg = 0x7f070083;
    public static final int imgs = 0x7f07007b;
    public static final int iv_result_answer = 0x7f070061;
    /**
     * iv_time_120 is listed first because '1' sorts before '6' and '9', yet its value 0x7f07001e
     * is the highest of the three, after iv_time_60 (0x1c) and iv_time_90 (0x1d).
     */
    public static final int iv_time_120 = 0x7f07001e;
    public static final int iv_time_60 = 0x7f07001c;
    public static final int iv_time_90 = 0x7f07001d;
    public static final int lefactory = 0x7f070027;
    public static final int left = 0x7f070000;
    public static final int left_button = 0x7f070036;
    public static final int listview_item = 0x7f07005f;
    public static final int ll_result = 0x7f070062;
    /**
     * mGeneratedTimeTextView sorts before main_view because uppercase G comes before lowercase a
     * in character order; the listing follows names, not values.
     */
    public static final int mGeneratedTimeTextView = 0x7f07008d;
    public static final int main_view = 0x7f070021;
    public static final int mainview = 0x7f07000d;
    public static final int mark_center = 0x7f070069;
    public static final int mark_left = 0x7f070068;
    public static final int mark_right = 0x7f07006a;
    public static final int mask = 0x7f07002f;
    public static final int menu_view = 0x7f070082;
    public static final int miter = 0x7f070008;
    public static final int mynodata = 0x7f070091;
    public static final int name = 0x7f070020;
    public static final int nodata = 0x7f070090;
    /**
     * The notification_ ids span 0x7f0700a2 to 0x7f0700aa and include the highest value in the
     * class; if these views sit in a notification layout, RemoteViews setters such as
     * setTextViewText take the same int.
     */
    public static final int notification_button = 0x7f0700a5;
    public static final int notification_content = 0x7f0700a4;
    public static final int notification_icon = 0x7f0700a2;
    public static final int notification_image = 0x7f0700a6;
    public static final int notification_image_content = 0x7f0700aa;
    public static final int notification_image_header = 0x7f0700a7;
    public static final int notification_image_time = 0x7f0700a9;
    public static final int notification_image_title = 0x7f0700a8;
    public static final int notification_title = 0x7f0700a3;
    public static final int operate_layout = 0x7f07009b;
    public static final int othernodata = 0x7f070092;
    /**
     * pager_selected and pager_views are separate from select_pager1 through select_pager4, which
     * hold consecutive ids 0x73 to 0x76; stepping through those four by adding an index relies on
     * that run.
     */
    public static final int pager_selected = 0x7f070072;
    public static final int pager_views = 0x7f07006f;
    public static final int play = 0x7f07009e;
    public static final int play_tips_iv_screen_on_player = 0x7f070046;
    public static final int play_tips_ll_screen_on_player = 0x7f070045;
    public static final int play_tips_tv_screen_on_player = 0x7f070047;
    public static final int progress = 0x7f070025;
    /**
     * progress_bar (0x18), progressbar (0x77) and progressbar_video (0x93) are three separate ids,
     * so findViewById with the wrong one returns null or a different view.
     */
    public static final int progress_bar = 0x7f070018;
    public static final int progress_info = 0x7f070019;
    public static final int progress_text = 0x7f070026;
    public static final int progress_tips = 0x7f07007c;
    public static final int progress_view = 0x7f070017;
    public static final int progressbar = 0x7f070077;
    public static final int progressbar_video = 0x7f070093;
    public static final int quit_cancel = 0x7f070013;
    public static final int quit_ok = 0x7f070014;
    public static final int result_answer_listview_fl = 0x7f070055;
    public static final int result_answer_num = 0x7f070058;
    public static final int result_display_btn_playvideo = 0x7f07005e;
    public static final int result_display_doing_great = 0x7f070064;
    public static final int result_display_iv_home = 0x7f070051;
    public static final int result_display_iv_playagain = 0x7f070052;
    public static final int result_display_iv_video = 0x7f07005b;
    public static final int result_display_iv_video_nosingnal = 0x7f07005c;
    public static final int result_display_nums = 0x7f070063;
    public static final int result_display_video_bg = 0x7f07005d;
    public static final int result_left_frame = 0x7f07004f;
    public static final int result_left_ll_btns = 0x7f070050;
    public static final int result_listview = 0x7f070057;
    public static final int result_listview_bg = 0x7f070056;
    public static final int result_playvideo = 0x7f070059;
    public static final int result_right_bg_ll = 0x7f070054;
    public static final int result_right_frame = 0x7f070053;
    /**
     * result_stub (0x65) and result_stub_after_inflate (0x66) are two ids; a ViewStub can give its
     * inflated view a different id through inflatedId, so a lookup after inflation needs the
     * second id if the layout sets it.
     */
    public static final int result_stub = 0x7f070065;
    public static final int result_stub_after_inflate = 0x7f070066;
    public static final int result_video = 0x7f07005a;
    public static final int right = 0x7f070001;
    public static final int right_button = 0x7f070037;
    public static final int round = 0x7f070005;
    public static final int save = 0x7f070098;
    public static final int save_or_share = 0x7f070097;
    public static final int screen_scale = 0x7f0700a1;
    public static final int seek_bar = 0x7f07009f;
    public static final int select_pager1 = 0x7f070073;
    public static final int select_pager2 = 0x7f070074;
    public static final int select_pager3 = 0x7f070075;
    public static final int select_pager4 = 0x7f070076;
    public static final int settings_confirm_push_button = 0x7f07006b;
    public static final int settings_confirm_sound_button = 0x7f07006c;
    public static final int settings_fl_contact = 0x7f07006d;
    public static final int settings_version = 0x7f07006e;
    public static final int share = 0x7f070099;
    public static final int shareImageView = 0x7f07008c;
    public static final int share_view = 0x7f070015;
    public static final int square = 0x7f070006;
    public static final int stroke = 0x7f070002;
    /**
     * tag_click_time is an id like the others; View.setTag(int, Object) accepts only app resource
     * ids as keys, so a value from this class is valid there, while a plain number such as 1
     * throws IllegalArgumentException.
     */
    public static final int tag_click_time = 0x7f070009;
    public static final int timeLayout = 0x7f07008b;
    public static final int tips_ll_one_bottom = 0x7f07003f;
    public static final int tips_ll_one_bottom_with_img = 0x7f070044;
    public static final int tips_ll_one_img = 0x7f070042;
    public static final int tips_ll_one_middle = 0x7f07003e;
    public static final int tips_ll_one_middle_with_img = 0x7f070043;
    public static final int tips_ll_one_top = 0x7f07003d;
    public static final int tips_ll_one_top_with_img = 0x7f070041;
    public static final int title = 0x7f07001b;
    public static final int title_text = 0x7f07000f;
    public static final int top = 0x7f07001a;
    public static final int topic_cards = 0x7f07007e;
    public static final int tv_result_name = 0x7f070060;
    public static final int two_button = 0x7f070035;
    public static final int update = 0x7f070081;
    public static final int updateView = 0x7f070078;
    public static final int updateViewCenterBg = 0x7f07007a;
    public static final int update_label = 0x7f070038;
    public static final int updatebg = 0x7f070079;
    public static final int videoViewpager = 0x7f070089;
    public static final int video_my = 0x7f070087;
    public static final int video_name = 0x7f07009d;
    public static final int video_others = 0x7f070088;
    public static final int video_player = 0x7f070094;
    public static final int video_player_bg = 0x7f070095;
    public static final int video_view = 0x7f07009a;
    public static final int videosGridView = 0x7f07008f;
    /**
     * view_pager (0x70) is separate from videoViewpager (0x89), so code that finds a pager must
     * use the id of its own layout.
     */
    public static final int view_pager = 0x7f070070;
}
